/*
 * Response model whose data list holds the Lugar entries parsed from the data field of the
 * getCiudades reply.
 */
package www.piedaterre.world.pat.model.ciudad;

import java.util.ArrayList;

import www.piedaterre.world.pat.model.CommonResponse;

public class LugarResponse extends CommonResponse {
    private ArrayList<Lugar> data;

    public ArrayList<Lugar> getData() {
        return data;
    }

    public void setData(ArrayList<Lugar> data) {
        this.data = data;
    }
}
