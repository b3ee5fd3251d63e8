/*
 * Extends CommonResponse with a single ReservacionResponseData payload.
 */
package www.piedaterre.world.pat.model.reservacion;

import www.piedaterre.world.pat.model.CommonResponse;

public class ReservResponse extends CommonResponse {


    private ReservacionResponseData data;

    public ReservResponse() {
    }

    public ReservacionResponseData getData() {
        return data;
    }

    /**
     * Takes another ReservResponse and copies its data reference, not the object itself. A null
     * argument throws NullPointerException, and both objects then share one payload.
     */
    public void setData(ReservResponse data) {
        this.data = data.data;
    }
}
