/*
 * Read-only city record holding an id, a city name and a country, with getters only;
 * FiltroPresenter caches lists of these in Singleton.
 */
package www.piedaterre.world.pat.model.ciudad;

/**
 * A city offered by the backend, with its country.
 */
public class Lugar {
    private int id;
    private String ciudad;
    private String pais;

    public int getId() {
        return id;
    }

    public String getCiudad() {
        return ciudad;
    }

    public String getPais() {
        return pais;
    }
}
