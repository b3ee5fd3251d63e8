/*
 * Write-only charge body with setters only: PaymentFragment.pagar fills every field from the
 * screen and Singleton, and PaymentPresenter.charge sends it as it stands.
 */
package www.piedaterre.world.pat.model.pago;

/**
 * Body of the charge call: the amount in whole US dollars and the card that pays it.
 */
public class PagoRequest {
    /**
     * Set from Singleton.costoTo2, the same int the payment screen shows as the total, so the
     * shown and charged amounts match.
     */
    private int amount;
    private String currency;
    private String description;
    /**
     * The card fields hold the text as typed; pagar checks only that each is non-empty.
     */
    private String cardNumber;
    private String expiry;
    private String cvc;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public void setCvc(String cvc) {
        this.cvc = cvc;
    }
}
