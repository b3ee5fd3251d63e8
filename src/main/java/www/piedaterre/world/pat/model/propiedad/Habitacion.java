/*
 * Read-only room record, held in Propiedad.habitacionCamas, with getters only.
 */
package www.piedaterre.world.pat.model.propiedad;

/**
 * A room of a property. tipoCama holds bed codes 1 to 4 and incluyeBano is 1 when the room has
 * its own bathroom. disponible is false when the room is booked or held for the searched dates.
 */
public class Habitacion {
    private int idHabitacion;
    private boolean disponible;
    private String nombre;
    private int huespedes;
    private int[] tipoCama;
    private int precio;
    /**
     * An int flag, not a boolean: compare it with 1.
     */
    private int incluyeBano;
    private int llaves;

    public int getIdHabitacion() {
        return idHabitacion;
    }

    public boolean getDisponible() {
        return disponible;
    }

    public String getNombre() {
        return nombre;
    }

    public int getHuespedes() {
        return huespedes;
    }

    /**
     * Returns the stored array itself rather than a copy, so a caller that changes its entries
     * changes this room.
     */
    public int[] getTipoCama() {
        return tipoCama;
    }

    public int getPrecio() {
        return precio;
    }

    public int getIncluyeBano() {
        return incluyeBano;
    }

    public int getLlaves() {
        return llaves;
    }
}
