/*
 * Declares an empty public class with no fields or methods.
 */
package www.piedaterre.world.pat.api;

public class DateAdapter {
}
