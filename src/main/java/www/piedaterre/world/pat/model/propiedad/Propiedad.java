/*
 * Read-only property record with getters only: its texts, one image URL, a price, key count,
 * bedroom count, coordinates, lists of services, features and rules, and its rooms.
 */
package www.piedaterre.world.pat.model.propiedad;

/**
 * A property found by bucarProperties. tipoReserva is "0" when it is booked whole, at precio,
 * and "1" when its rooms are booked one by one. fileEntryId is the id the payment calls send.
 */
public class Propiedad {
    private int fileEntryId;
    private String nombre;
    private String descripcion;
    private String tipo;
    /**
     * Kept as a String, so compare it with "0" or "1" as text, not as a number.
     */
    private String tipoReserva;
    /**
     * The single image that the detail screen's ViewPagerAdapter loads from Singleton.propSel.
     */
    private String img;
    private int precio;
    private int llaves;
    private int recamaras;
    private double latitud;
    private double longitud;
    private String[] servicios;
    private String[] caracteristicas;
    private String[] reglas;
    /**
     * The array getters return the stored arrays themselves, not copies.
     */
    private Habitacion[] habitacionCamas;

    public int getFileEntryId() {
        return fileEntryId;
    }

    public String getNombre() {
        return nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getTipo() {
        return tipo;
    }

    public String getTipoReserva() {
        return tipoReserva;
    }

    public String getImg() {
        return img;
    }

    public int getPrecio() {
        return precio;
    }

    public int getLlaves() {
        return llaves;
    }

    public int getRecamaras() {
        return recamaras;
    }

    public double getLatitud() {
        return latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public String[] getServicios() {
        return servicios;
    }

    public String[] getCaracteristicas() {
        return caracteristicas;
    }

    public String[] getReglas() {
        return reglas;
    }

    public Habitacion[] getHabitacionCamas() {
        return habitacionCamas;
    }
}
