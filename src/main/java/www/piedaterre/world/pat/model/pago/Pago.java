/*
 * Read-only charge result: PaymentFragment.onCharge books the stay only when paid is true, and
 * otherwise shows failureMessage if present.
 */
package www.piedaterre.world.pat.model.pago;

/**
 * The charge's outcome: paid, or declined with the reason.
 */
public class Pago {
    private boolean paid;
    private String failureMessage;

    public boolean getPaid() {
        return paid;
    }

    public String getFailureMessage() {
        return failureMessage;
    }
}
