/*
 * Response model for bucarPropieda; data holds the list of Propiedad entries parsed from the
 * reply, or null if the key is absent.
 */
package www.piedaterre.world.pat.model.propiedad;

import java.util.ArrayList;

import www.piedaterre.world.pat.model.CommonResponse;

public class PropiedadResponse extends CommonResponse {
    private ArrayList<Propiedad> data;

    public ArrayList<Propiedad> getData() {
        return data;
    }

    public void setData(ArrayList<Propiedad> data) {
        this.data = data;
    }
}
