/*
 * Collects reservation request fields in a serializable bean with plain getters and setters: start
 * and end dates as strings, child and adult counts, a payment method, an availability id, and
 * integer keys for a guest, a property and a set of rooms. No setter validates or converts its
 * input.
 */
package www.piedaterre.world.pat.model.reservacion;

import java.io.Serializable;

public class ReservacionRequest implements Serializable {

    private final static  long serialVersionUID = -641096128888829089L;
    /**
     * Dates are kept as raw strings, and no format is parsed or checked in this class.
     */
    private String fechaInicio;
    /**
     * The int counts and keys default to 0 when never set, so an unset value cannot be told apart
     * from an explicit 0.
     */
    private int numNinos;
    private String idDisponibilidadPropiedad;
    private String paymentMethod;
    private int numAdultos;
    private int fk_huesped;
    /**
     * The array is stored and returned by reference. Changes a caller makes to it after
     * setFk_habitaciones therefore show up in this object.
     */
    private int[] fk_habitaciones;
    private String fechaFin;
    private int fk_Propiedad;

    public String getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public int getNumNinos() {
        return numNinos;
    }

    public void setNumNinos(int numNinos) {
        this.numNinos = numNinos;
    }

    public String getIdDisponibilidadPropiedad() {
        return idDisponibilidadPropiedad;
    }

    public void setIdDisponibilidadPropiedad(String idDisponibilidadPropiedad) {
        this.idDisponibilidadPropiedad = idDisponibilidadPropiedad;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public int getNumAdultos() {
        return numAdultos;
    }

    public void setNumAdultos(int numAdultos) {
        this.numAdultos = numAdultos;
    }

    public int getFk_huesped() {
        return fk_huesped;
    }

    public void setFk_huesped(int fk_huesped) {
        this.fk_huesped = fk_huesped;
    }

    public int[] getFk_habitaciones() {
        return fk_habitaciones;
    }

    public void setFk_habitaciones(int[] fk_habitaciones) {
        this.fk_habitaciones = fk_habitaciones;
    }

    public String getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(String fechaFin) {
        this.fechaFin = fechaFin;
    }

    public int getFk_Propiedad() {
        return fk_Propiedad;
    }

    public void setFk_Propiedad(int fk_Propiedad) {
        this.fk_Propiedad = fk_Propiedad;
    }
}
