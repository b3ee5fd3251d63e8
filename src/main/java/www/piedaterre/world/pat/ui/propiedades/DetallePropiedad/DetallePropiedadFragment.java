/*
 * Shows the detail screen for the property held in Singleton.propSel: its name, the stay dates,
 * the room and night counts, a total price, a keys list, an image slider and a nested list of
 * detail sections. The booking values (city, type, quantity, guests and dates) come from the
 * fragment arguments. onCreateView binds the views, and onResume then calls loadInfo to fill the
 * header and listProp to rebuild the section list, so both need the views to exist first. The
 * total is Singleton.price times the number of nights, and it is recomputed whenever loadInfo
 * runs, which the section adapter can also trigger. The continue button sends the same arguments
 * to the payment screen once the device is online and the shared price is nonzero.
 */
package www.piedaterre.world.pat.ui.propiedades.DetallePropiedad;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import nucleus.factory.RequiresPresenter;

import org.jetbrains.annotations.Nullable;

import www.piedaterre.world.pat.R;
import www.piedaterre.world.pat.model.propiedad.Propiedad;
import www.piedaterre.world.pat.ui.BaseFragment;
import www.piedaterre.world.pat.ui.pago.MetPagoFragment;
import www.piedaterre.world.pat.ui.propiedades.DetallePropiedad.expList.ExpandableListDet;
import www.piedaterre.world.pat.ui.propiedades.KeysRecycler;
import www.piedaterre.world.pat.utils.Connectivity;
import www.piedaterre.world.pat.utils.Constants;
import www.piedaterre.world.pat.utils.Singleton;
import www.piedaterre.world.pat.utils.Util;

/**
 * Nucleus creates a DetallePropiedadPresenter for this fragment, and that presenter's loadData
 * writes its section lists into this fragment's expandable list adapter field.
 */
@RequiresPresenter(DetallePropiedadPresenter.class)
public class DetallePropiedadFragment extends BaseFragment <DetallePropiedadPresenter> {

    // -------------- Views ------------
    RecyclerView recyclerView;
    RecyclerView recKeys;
    ImageView imgBackProp;
    // ----------------------------------


    //------------ TextViews ------------
    TextView lblfechas;
    TextView precio;
    TextView nomProp;

    //------------ Botones --------------
    Button btnContinuar;
    Button numH;
    Button numNo;
    Button numD;

    // ---------- ExpandabletListView Det -----------
    ExpandableListDet adapter;
    ExpandableListView expList;

    // ------------ ViewPager ----------------
    ViewPager slider;
    private static final String TAG = "ImageViewPage";

    // ------- CostoTotal habitaciones -------------
    Double totalP = 0.0;
    /**
     * Mutable static key under which loadInfo reads the property type argument, so reassigning it
     * changes the key for every instance.
     */
    public static String tipoPropiedad = "tipoPropiedad";

    //-------------- Adapters ----------------
    DetallePropiedadRecycler recyclerAdapter = null;
    KeysRecycler recyclerKeysAdapter = null;
    Context context;

    // -------------------------------------------
    LayoutInflater mLayoutInflater;
    public ArrayList<Propiedad> listProp;

    /**
     * Static, so it is shared by all instances; onCreateView replaces it with Singleton.propSel,
     * and listProp and loadInfo read it after that.
     */
    public static Propiedad propiedad = new Propiedad();
    /**
     * Argument keys: the caller puts the booking values under these names, loadInfo reads them
     * back, and irAPago writes them again for the payment screen.
     */
    public static final String id_city = "ciudad";
    public static final String tipoProp = "tipoPropiedad";
    public static final String cantidad = "cantidad";
    public static final String fechaIni = "fechaIni";
    public static final String fechaFin = "fechaFin";
    public static final String adultos = "adultos";
    public static final String ninos = "ninos";
    public static int METODOPAGO = 200;
    // ----------------------------

    String fechaF;
    String fechaI;
    int cant;
    int noches;
    int city;
    String prop;
    int adult;
    int child;

    // -------------- Lifecycle --------------

    @Override
    public void onAttach(@Nullable Context context) {
        super.onAttach(context);
        // Needed so that onCreateOptionsMenu is called, where the menu is cleared.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView on every resume, so the total is recomputed from the current
        // Singleton.price and the section list is rebuilt with a fresh adapter.
        loadInfo();
        listProp();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_detalle_prop, container, false);
        recyclerView = v.findViewById(R.id.recyclerDetProp);
        // Taken from the container, so the fragment must be added to a parent view; the slider
        // adapter is built with this context.
        context = container.getContext();

        lblfechas = v.findViewById(R.id.lblfechas);
        numH = v.findViewById(R.id.numH);
        numNo = v.findViewById(R.id.numNo);
        precio = v.findViewById(R.id.precio);
        btnContinuar = v.findViewById(R.id.btnContinuar);
        expList = v.findViewById(R.id.expList);
        recKeys = v.findViewById(R.id.recKeys);
        nomProp = v.findViewById(R.id.nomProp);
        slider = v.findViewById(R.id.sliderBackProp);

        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked before the price; a price of 0 shows the select_hab
                // message instead of opening payment.
                if(Connectivity.isConnected(getContext())){
                    // The comparison unboxes the Double; onCreateView has already replaced a null
                    // price with 0.0.
                    if(Singleton.getInstance().price != 0) {
                       irAPago();
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setCancelable(true);
                        builder.setMessage(getResources().getString(R.string.select_hab));
                        builder.setPositiveButton("ok", null);

                        AlertDialog alert = builder.create();
                        alert.show();
                        Button okBtn = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        Button neutralBtn = alert.getButton(AlertDialog.BUTTON_NEUTRAL);
                        okBtn.setTextColor(Color.parseColor("#B29F5A"));
                        neutralBtn.setTextColor(Color.parseColor("#B29F5A"));
                    }
                }else{
                    errorConexion();
                }
            }
        });

        // Singleton.propSel must be set before this screen opens, because the name line and the
        // keys list read it through this field.
        propiedad = Singleton.getInstance().propSel;

        // Gives the shared price a 0.0 default so the continue check compares a number.
        if (Singleton.getInstance().price == null){
            Singleton.getInstance().price = 0.0;
        }

        nomProp.setText(propiedad.getNombre() + ", " + Singleton.getInstance().citySelected);

        ViewPagerAdapter viewPager = new ViewPagerAdapter(context);
        slider.setAdapter(viewPager);

        return v;
    }

    public void listProp() {
        // Change animations are turned off so the full notifyDataSetChanged refreshes do not
        // cross-fade rows.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof DefaultItemAnimator)
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);

        // A new adapter is built on each call, so the row state from the previous resume is
        // dropped.
        recyclerAdapter = new DetallePropiedadRecycler(this);
            recyclerView.setAdapter(recyclerAdapter);

        // The adapter reports zero rows while listProp is null; this single-element list, with the
        // default idFrag, switches it to the detail layout.
        recyclerAdapter.listProp = new ArrayList<>();

        recyclerAdapter.listProp.add(propiedad);
        recyclerAdapter.notifyDataSetChanged();

    }


    // -------------------- Pago --------------------

    public void irAPago() {

        // Passes the booking values on under the same keys, except the property type, which goes
        // under MetPagoFragment's key.
        Bundle bundle = new Bundle();
        bundle.putInt(id_city, city);
        bundle.putString(MetPagoFragment.tipoPropiedad, prop);
        bundle.putString(fechaIni, fechaI);
        bundle.putString(fechaFin, fechaF);
        bundle.putInt(cantidad, cant);
        bundle.putInt(ninos, child);
        bundle.putInt(adultos, adult);

        MetPagoFragment frag = new MetPagoFragment();
        frag.setArguments(bundle);
        // The payment fragment is added over content_main rather than replacing this one, and the
        // back-stack entry lets Back return to the details.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(Constants.backMetodoPag);
        fragmentTransaction.add(R.id.content_main, frag, Constants.fragmentMetPag);
        fragmentTransaction.commit();
    }

    /**
     * Requires non-null arguments and the views bound by onCreateView; the section adapter also
     * calls this through reloadInfo and reloadRecycler.
     */
    public void loadInfo() {
        city = getArguments().getInt(id_city);
        prop = getArguments().getString(tipoPropiedad);
        cant = getArguments().getInt(cantidad);
        adult = getArguments().getInt(adultos);
        child = getArguments().getInt(ninos);
        fechaI = getArguments().getString(fechaIni);
        fechaF = getArguments().getString(fechaFin);

        lblfechas.setText(fechaI + " - " + fechaF);

        numH.setText(String.valueOf(cant));
        // Whatever day count the helper returns becomes noches, narrowed to int, and is shown as
        // the night count.
        long days = Util.getDaysBetweenDates(fechaI, fechaF);

        if (days == 1){
            noches = 1;
        }else{
            noches = (int) days;
        }

        numNo.setText(String.valueOf(noches));

        // If the shared price is null, totalP keeps its previous value, which is 0.0 on the first
        // load.
        if(Singleton.getInstance().price != null){
            totalP = Singleton.getInstance().price;
        }

        // Example: a price of 120.0 over 3 nights gives 360.0, which is shown as "$360.00 USD".
        Double money = totalP * noches;
        precio.setText(String.format(Locale.US, "$%.2f USD", money));

        // The keys list is rebuilt from the property's llaves each time this runs.
        recyclerKeysAdapter = new KeysRecycler(this);
        recKeys.setAdapter(recyclerKeysAdapter);

        recyclerKeysAdapter.keys = propiedad.getLlaves();
        recyclerKeysAdapter.notifyDataSetChanged();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the items already in the menu before the base class runs.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    void errorConexion(){

        // Same dialog style as the missing-price message: cancelable, with a single ok button
        // whose text is tinted.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(true);
        builder.setMessage(R.string.error_internet);
        builder.setPositiveButton("ok",
                null);

        AlertDialog alert = builder.create();
        alert.show();
        Button okBtn = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        okBtn.setTextColor(Color.parseColor("#B29F5A"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
