/*
 * Write-only request body: both setters take a long, and nothing in the app reads the values back.
 */
package www.piedaterre.world.pat.model.perfil;

/**
 * Body of datosPerfil and misViajes: the signed-in user's id, sent twice.
 */
public class UserRequest {
    private long idUser;
    private long fk_Huesped;

    public void setIdUser(long idUser) {
        this.idUser = idUser;
    }

    public void setFk_Huesped(long fk_Huesped) {
        this.fk_Huesped = fk_Huesped;
    }
}
