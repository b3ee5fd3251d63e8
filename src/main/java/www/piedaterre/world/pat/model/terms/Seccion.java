/*
 * Mutable terms section: descripcion can be set but has no getter, and titulos is stored and
 * returned as the same array, not a copy.
 */
package www.piedaterre.world.pat.model.terms;

/**
 * A section of the terms: its name, a description and its terms.
 */
public class Seccion {
    private String nombreSeccion;
    private String descripcion;
    private Termino[] titulos;

    public String getNombreSeccion() {
        return nombreSeccion;
    }

    public void setNombreSeccion(String nombreSeccion) {
        this.nombreSeccion = nombreSeccion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public Termino[] getTitulos() {
        return titulos;
    }

    public void setTitulos(Termino[] titulos) {
        this.titulos = titulos;
    }
}
