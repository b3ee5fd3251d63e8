/*
 * Search criteria sent as the JSON body of bucarPropieda. Callers fill it through setters. Gson
 * serializes every field under its declared name, so the field names are part of the wire format
 * the server receives. Nothing is checked here: the date strings go out in whatever format the
 * caller set, and zero or negative counts are sent unchanged.
 */
package www.piedaterre.world.pat.model.propiedad;

public class BuscaPropiedad {
    private String fechaIni;
    private String fechaFin;
    private int cantidad;
    private int ninos;
    /**
     * An unset ciudad goes out as 0, while unset tipoPropiedad, tipoReserva or lenguaje strings
     * are left out of the JSON.
     */
    private int ciudad;
    private int adultos;
    private String tipoPropiedad;
    private String tipoReserva;
    private String lenguaje;

    public String getTipoPropiedad() {
        return tipoPropiedad;
    }

    public void setTipoPropiedad(String tipoPropiedad) {
        this.tipoPropiedad = tipoPropiedad;
    }

    public String getTipoReserva() {
        return tipoReserva;
    }

    public void setTipoReserva(String tipoReserva) {
        this.tipoReserva = tipoReserva;
    }

    public String getFechaIni() {
        return fechaIni;
    }

    public void setFechaIni(String fechaIni) {
        this.fechaIni = fechaIni;
    }

    public int getCiudad() {
        return ciudad;
    }

    public void setCiudad(int ciudad) {
        this.ciudad = ciudad;
    }

    public int getNinos() {
        return ninos;
    }

    public void setNinos(int ninos) {
        this.ninos = ninos;
    }

    public int getAdultos() {
        return adultos;
    }

    public void setAdultos(int adultos) {
        this.adultos = adultos;
    }

    public int getCantidad() {
        return cantidad;
    }

    public void setCantidad(int cantidad) {
        this.cantidad = cantidad;
    }

    public String getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(String fechaFin) {
        this.fechaFin = fechaFin;
    }

    public String getLenguaje() {
        return lenguaje;
    }

    public void setLenguaje(String lenguaje) {
        this.lenguaje = lenguaje;
    }
}
