package www.piedaterre.world.pat.model;

/**
 * Base of the backend's replies; each subclass adds its own data field.
 */
public class CommonResponse {
}
