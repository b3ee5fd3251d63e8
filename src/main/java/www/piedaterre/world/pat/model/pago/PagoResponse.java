/*
 * Response model for charge, carrying the single Pago parsed from the reply's data field.
 */
package www.piedaterre.world.pat.model.pago;

import www.piedaterre.world.pat.model.CommonResponse;

public class PagoResponse extends CommonResponse {
    private Pago data;

    public Pago getData() {
        return data;
    }

    public void setData(Pago data) {
        this.data = data;
    }
}
