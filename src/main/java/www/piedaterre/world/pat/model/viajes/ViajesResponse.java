/*
 * Extends CommonResponse with a list of Viajes as its data payload. The list stays null until
 * setData stores the given list by reference.
 */
package www.piedaterre.world.pat.model.viajes;

import java.util.ArrayList;

import www.piedaterre.world.pat.model.CommonResponse;

public class ViajesResponse extends CommonResponse
{

    private ArrayList<Viajes> data;
    public ViajesResponse() { }

    public ArrayList<Viajes> getData() {
        return data;
    }

    public void setData(ArrayList<Viajes> data) {
        this.data = data;
    }

}
