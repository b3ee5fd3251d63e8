/*
 * Response model for the bloqueo call; its data field holds the Bloqueo parsed from the reply.
 */
package www.piedaterre.world.pat.model.pago.bloqueo;

import www.piedaterre.world.pat.model.CommonResponse;

public class BloqueoResponse extends CommonResponse {
    private Bloqueo data;

    public Bloqueo getData() {
        return data;
    }

    public void setData(Bloqueo data) {
        this.data = data;
    }
}
