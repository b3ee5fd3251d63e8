/*
 * Holds two string values, propiedadesTipoPropiedad and lenguaje, in a serializable bean. Both
 * start null, each setter stores its argument as given, and each getter returns it unchanged.
 */
package www.piedaterre.world.pat.model.propiedad.filtro;

import java.io.Serializable;

public class TipoPropRequest implements Serializable
{

    /**
     * A fixed version id keeps serialized instances readable across builds, as long as the field
     * set stays the same.
     */
    private final static  long serialVersionUID = -4044792105035132448L;
    private String propiedadesTipoPropiedad;
    private String lenguaje;

    public String getPropiedadesTipoPropiedad() {
        return propiedadesTipoPropiedad;
    }

    public void setPropiedadesTipoPropiedad(String propiedadesTipoPropiedad) {
        this.propiedadesTipoPropiedad = propiedadesTipoPropiedad;
    }

    public String getLenguaje() {
        return lenguaje;
    }

    public void setLenguaje(String lenguaje) {
        this.lenguaje = lenguaje;
    }
}
