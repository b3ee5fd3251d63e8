/*
 * Read-only guest profile holding the account user name, first and last name, email and phone
 * number, with getters only and no setters.
 */
package www.piedaterre.world.pat.model.perfil;

/**
 * The guest's profile as datosPerfil returns it.
 */
public class Perfil {
    private String userName;
    private String nameUser;
    private String lastNameUser;
    private String emailUser;
    private String phoneNumberUser;

    public String getUserName() {
        return userName;
    }

    public String getNameUser() {
        return nameUser;
    }

    public String getLastNameUser() {
        return lastNameUser;
    }

    public String getEmailUser() {
        return emailUser;
    }

    public String getPhoneNumberUser() {
        return phoneNumberUser;
    }
}
