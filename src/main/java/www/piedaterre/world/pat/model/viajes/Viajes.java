/*
 * Describes one entry of the trip list carried by ViajesResponse. Each entry has a property key,
 * names for the property, host and place, a dates string, an image string and an integer total,
 * all set and read through plain accessors.
 */
package www.piedaterre.world.pat.model.viajes;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID. The JVM therefore computes the id
 * from the class shape, and any change to its members alters it.
 */
public class Viajes implements Serializable {

    private int fk_Propiedad;
    private String nombrePropiedad;
    private String nombreAnfitrion;
    private String lugarPropiedad;
    /**
     * fechas is a single preformatted string rather than a start and end pair; nothing here splits
     * or parses it.
     */
    private String fechas;
    private String img;
    /**
     * total is an int, so it holds whole numbers only, and a fractional amount cannot be stored.
     */
    private int total;

    public int getFk_Propiedad() {
        return fk_Propiedad;
    }

    public void setFk_Propiedad(int fk_Propiedad) {
        this.fk_Propiedad = fk_Propiedad;
    }

    public String getNombrePropiedad() {
        return nombrePropiedad;
    }

    public void setNombrePropiedad(String nombrePropiedad) {
        this.nombrePropiedad = nombrePropiedad;
    }

    public String getNombreAnfitrion() {
        return nombreAnfitrion;
    }

    public void setNombreAnfitrion(String nombreAnfitrion) {
        this.nombreAnfitrion = nombreAnfitrion;
    }

    public String getLugarPropiedad() {
        return lugarPropiedad;
    }

    public void setLugarPropiedad(String lugarPropiedad) {
        this.lugarPropiedad = lugarPropiedad;
    }

    public String getFechas() {
        return fechas;
    }

    public void setFechas(String fechas) {
        this.fechas = fechas;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getTotal() {
        return  total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
