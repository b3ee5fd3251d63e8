/*
 * Holds the reservation data carried by ReservResponse in a serializable bean with a no-argument
 * constructor and plain accessors. It has the same dates, counts, payment method and keys as
 * ReservacionRequest, plus an int idReservacion and a serial_Reservacion string.
 */
package www.piedaterre.world.pat.model.reservacion;

import java.io.Serializable;

public class ReservacionResponseData implements Serializable {

    private final static  long serialVersionUID = -2857754654854875581L;
    private String fechaInicio;
    /**
     * serial_Reservacion is a string while idReservacion is an int. Neither is generated here;
     * both only hold what a setter or deserialization supplies, and idReservacion reads 0 until
     * set.
     */
    private String serial_Reservacion;
    private int numNinos;
    private String paymentMethod;
    private int numAdultos;
    private int idReservacion;
    private int fk_huesped;
    private int[] fk_habitaciones;
    private String fechaFin;
    private int fk_Propiedad;

    /**
     * The explicit no-argument constructor leaves every reference field null and every int field
     * 0.
     */
    public ReservacionResponseData() {
    }

    public String getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public String getSerial_Reservacion() {
        return serial_Reservacion;
    }

    public void setSerial_Reservacion(String serial_Reservacion) {
        this.serial_Reservacion = serial_Reservacion;
    }

    public int getNumNinos() {
        return numNinos;
    }

    public void setNumNinos(int numNinos) {
        this.numNinos = numNinos;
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

    public int getIdReservacion() {
        return idReservacion;
    }

    public void setIdReservacion(int idReservacion) {
        this.idReservacion = idReservacion;
    }

    public int getFk_huesped() {
        return fk_huesped;
    }

    public void setFk_huesped(int fk_huesped) {
        this.fk_huesped = fk_huesped;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements changes this object.
     */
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
