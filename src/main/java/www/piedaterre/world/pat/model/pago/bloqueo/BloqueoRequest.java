/*
 * Request body for the bloqueo call, built with the no-argument constructor and setters. Gson
 * writes each field under its declared name, so renaming a field such as fk_Propiedad changes the
 * JSON key the server receives. Unset ints are sent as 0, while null strings and a null
 * fk_Habitacion array are left out of the JSON. Nothing here checks the date strings or ids.
 */
package www.piedaterre.world.pat.model.pago.bloqueo;

public class BloqueoRequest {
    private int fk_Propiedad;
    private String fechaBloqueoi;
    private String fechaBloqueof;
    private int[] fk_Habitacion;
    private int idUser;
    private int bandera;

    public BloqueoRequest() {
    }

    public int getFk_Propiedad() {
        return fk_Propiedad;
    }

    public void setFk_Propiedad(int fk_Propiedad) {
        this.fk_Propiedad = fk_Propiedad;
    }

    public String getFechaBloqueoi() {
        return fechaBloqueoi;
    }

    public void setFechaBloqueoi(String fechaBloqueoi) {
        this.fechaBloqueoi = fechaBloqueoi;
    }

    public String getFechaBloqueof() {
        return fechaBloqueof;
    }

    public void setFechaBloqueof(String fechaBloqueof) {
        this.fechaBloqueof = fechaBloqueof;
    }

    public int getIdUser() {
        return idUser;
    }

    public void setIdUser(int idUser) {
        this.idUser = idUser;
    }

    public int getBandera() {
        return bandera;
    }

    public void setBandera(int bandera) {
        this.bandera = bandera;
    }

    public int[] getFk_Habitacion() {
        return fk_Habitacion;
    }

    public void setFk_Habitacion(int[] fk_Habitacion) {
        this.fk_Habitacion = fk_Habitacion;
    }
}
