/*
 * Serializable class with no fields; it declares only a fixed serialVersionUID.
 */
package www.piedaterre.world.pat.model.pago.pagoData;

import java.io.Serializable;

public class SourceMetadata implements Serializable {

	private static final long serialVersionUID = -2993233400899584250L;
}
