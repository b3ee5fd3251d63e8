/*
 * Response model for infoPerfil; data holds the single Perfil parsed from the reply.
 */
package www.piedaterre.world.pat.model.perfil;

import www.piedaterre.world.pat.model.CommonResponse;

public class PerfilResponse extends CommonResponse {
    private Perfil data;

    public Perfil getData() {
        return data;
    }

    public void setData(Perfil data) {
        this.data = data;
    }
}
