/*
 * Holds the permission name used for C2D messages as a string constant.
 */
package www.piedaterre.world.pat;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "www.piedaterre.world.pat.permission.C2D_MESSAGE";
  }
}
