/*
 * Carries the data part of the reply to the bloqueo call: counts of nights and rooms, a per-night
 * cost array, a total and a date string. Gson fills it from JSON and leaves ints at 0 and the
 * array and string null when their keys are missing. It implements Serializable, so it can go
 * through Java serialization.
 */
package www.piedaterre.world.pat.model.pago.bloqueo;

import java.io.Serializable;

public class Bloqueo implements Serializable {
    private int cantidadNoches;
    private int cantidadHabitaciones;
    private int[] costoxNoche;
    private int total;
    private String fechaHoy;

    public int getCantidadNoches() {
        return cantidadNoches;
    }

    public void setCantidadNoches(int cantidadNoches) {
        this.cantidadNoches = cantidadNoches;
    }

    public int getCantidadHabitaciones() {
        return cantidadHabitaciones;
    }

    public void setCantidadHabitaciones(int cantidadHabitaciones) {
        this.cantidadHabitaciones = cantidadHabitaciones;
    }

    /**
     * Returns the stored array itself, not a copy, so the caller's changes show up here.
     */
    public int[] getCostoxNoche() {
        return costoxNoche;
    }

    public void setCostoxNoche(int[] costoxNoche) {
        this.costoxNoche = costoxNoche;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getFechaHoy() {
        return fechaHoy;
    }

    public void setFechaHoy(String fechaHoy) {
        this.fechaHoy = fechaHoy;
    }
}
