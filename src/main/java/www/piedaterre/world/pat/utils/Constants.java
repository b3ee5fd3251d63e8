/*
 * String keys shared between screens, as back-stack entry names and FragmentManager tags.
 * PaymentFragment finds MetPagoFragment through fragmentMetPag, so MetPagoFragment must be added
 * under this same value.
 */
package www.piedaterre.world.pat.utils;

/**
 * Back-stack names and fragment tags of the search, detail and payment screens.
 */
public class Constants {
    public static final String backPropiedades = "backPropiedades";
    public static final String backDetalleProp = "backDetalleProp";
    public static final String backMetodoPag = "backMetodoPag";
    public static final String backPayment = "backPayment";

    public static final String fragmentPropiedades = "FragmentPropiedades";
    public static final String fragmentDetalle = "FragmentDetalle";
    public static final String fragmentMetPag = "FragmentMetPago";
    public static final String fragmentPayment = "FragmentPayment";
    public static final String fragmentMap = "FragmentMap";
}
