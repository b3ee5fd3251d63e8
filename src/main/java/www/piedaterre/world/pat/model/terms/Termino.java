/*
 * Mutable pair of a title and its text, with a getter and a setter for each; Seccion holds these
 * in its titulos array.
 */
package www.piedaterre.world.pat.model.terms;

/**
 * One term of a terms section: its title and its text.
 */
public class Termino {
    private String titulo;
    private String contenido;

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getContenido() {
        return contenido;
    }

    public void setContenido(String contenido) {
        this.contenido = contenido;
    }
}
