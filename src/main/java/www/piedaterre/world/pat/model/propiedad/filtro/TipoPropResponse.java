/*
 * Extends CommonResponse with a TipoProp list as its data payload. The list stays null until
 * setData stores the caller's list by reference.
 */
package www.piedaterre.world.pat.model.propiedad.filtro;

import java.util.ArrayList;

import www.piedaterre.world.pat.model.CommonResponse;

public class TipoPropResponse extends CommonResponse {


    private ArrayList<TipoProp> data;
    public TipoPropResponse() { }

    public ArrayList<TipoProp> getData() {
        return data;
    }

    public void setData(ArrayList<TipoProp> data) {
        this.data = data;
    }

}
