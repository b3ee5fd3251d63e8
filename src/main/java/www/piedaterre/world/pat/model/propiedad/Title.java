/*
 * Declares an empty public class with no members at all.
 */
package www.piedaterre.world.pat.model.propiedad;

public class Title {
}
