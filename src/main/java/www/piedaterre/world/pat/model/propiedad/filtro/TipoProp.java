/*
 * Read-only pair of a search value and its display text; FiltroPresenter fetches a list of these
 * in the device language for the filter's type dialog.
 */
package www.piedaterre.world.pat.model.propiedad.filtro;

/**
 * A property type: the value sent in searches and its text in the requested language.
 */
public class TipoProp {
    private String tipo;
    private String descripcion;

    public String getTipo() {
        return tipo;
    }

    public String getDescripcion() {
        return descripcion;
    }
}
