/*
 * Adapter for the property section list, which runs in two modes chosen by idFrag. With idFrag 1
 * it shows two rows, each holding a one-item nested list; otherwise it shows the rooms, the
 * description, the amenities, the characteristics and rules where present, and a map row last.
 * getItemCount works out how many rows exist from propSel's characteristics and rules and stores
 * the map position in countItems, which getItemViewType then reads, so the count must be taken
 * before view types are requested. Each bind builds a fresh nested adapter configured with tam and
 * idCell, and the fragment callbacks refresh the price or start a payment method.
 */
package www.piedaterre.world.pat.ui.propiedades.DetallePropiedad;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import www.piedaterre.world.pat.R;
import www.piedaterre.world.pat.model.propiedad.Propiedad;
import www.piedaterre.world.pat.ui.pago.MetPagoFragment;
import www.piedaterre.world.pat.utils.Singleton;

public class DetallePropiedadRecycler extends RecyclerView.Adapter<DetallePropiedadViewHolder> {

    public ArrayList<Propiedad> listProp;
    /**
     * Set by the creator after construction: 1 selects the two-row layout, and any other value
     * selects the detail layout.
     */
    public int idFrag;
    /**
     * Position of the map row; the default 5 matches the six-row case, and getItemCount overwrites
     * it.
     */
    int countItems = 5;
    /**
     * Read once at construction; getItemCount sizes the list from it, while onBindViewHolder and
     * the map callback read propSel again each time.
     */
    Propiedad propi = Singleton.getInstance().propSel;
    Boolean existenCarac = false;
    Boolean existenReglas = false;
    Context context;
    /**
     * Replaced on every bind, so recyclerHabAdapter is whichever rooms adapter was bound last, and
     * reloadRecycler refreshes only that one.
     */
    ItemDetRecycler recyclerAdapter = null;
    ItemDetHabRecycler recyclerHabAdapter = null;
    /**
     * Only the field matching the constructor used is set and the other stays null, so calls must
     * match the mode: gotoPay needs pagoFragment, while reloadRecycler and the map row need
     * detalleFragment.
     */
    MetPagoFragment pagoFragment;
    DetallePropiedadFragment detalleFragment;

    public DetallePropiedadRecycler(MetPagoFragment pagoFragment) {
        this.pagoFragment = pagoFragment;
    }

    public DetallePropiedadRecycler(DetallePropiedadFragment fragmentDetProp) {
        this.detalleFragment = fragmentDetProp;
    }

    /**
     * Position 0 is the rooms row (type 1) unless idFrag is 1. The row at countItems is the map
     * (type 2), and position 1 is the description text (type 3) unless idFrag is 1, where it is the
     * second payment row. The countItems check comes first.
     */
    @Override
    public int getItemViewType(int position) {

        if (position == 0){
            if (idFrag != 1){
                return 1;
            }
            return 0;
        } else {

            // countItems holds the value left by the latest getItemCount call.
            if (position == countItems){
                return 2;
            } else {
                if (position == 1 && idFrag != 1){
                    return 3;
                }
                return 0;
            }
        }

    }


    @Override
    public DetallePropiedadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutIdForListItem = -1;

        switch (viewType){
            case 0:
                layoutIdForListItem = R.layout.item_detalle_prop;
                break;
            case 1:
                layoutIdForListItem = R.layout.item_detalle_hab;
                break;
            case 2:
                layoutIdForListItem = R.layout.mapa;
                break;
            case 3:
                layoutIdForListItem = R.layout.detalle_prop_text;
                break;
            default:
                break;
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutIdForListItem, parent, false);

        // Kept for the string lookups in onBindViewHolder, which runs only after a holder has been
        // created.
        context = parent.getContext();
        DetallePropiedadViewHolder viewHolder = new DetallePropiedadViewHolder(view);
        return viewHolder;
    }

    // When the map item is attached, places a marker at the property's location
    // and zooms the camera to it
    @Override
    public void onViewAttachedToWindow(final DetallePropiedadViewHolder holder){
        super.onViewAttachedToWindow(holder);

        if ((holder!= null) && (holder.getItemViewType() == 2)){
            OnMapReadyCallback mOnMapReadyCallback = new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {

                    Propiedad propiedad = Singleton.getInstance().propSel;
                    LatLng latLng = new LatLng(propiedad.getLatitud(), propiedad.getLongitud());
                    googleMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .icon(getMarkerIcon("#B29F5A")));
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,
                            14));
                }
            };
            // The callback and the detail fragment are handed to the holder, which owns the map
            // setup.
            holder.getMapFragmentAndCallback(mOnMapReadyCallback, detalleFragment);
        }
    }

    /**
     * Only the hue is kept: defaultMarker tints the standard pin, so the color's saturation and
     * brightness are dropped. For #B29F5A, which is (178, 159, 90), red is the largest channel and
     * the spread is 88, giving a hue of 60 × 69 / 88 ≈ 47°.
     */
    public BitmapDescriptor getMarkerIcon(String color) {
        float[] hsv = new float[3];
        Color.colorToHSV(Color.parseColor(color), hsv);
        return BitmapDescriptorFactory.defaultMarker(hsv[0]);
    }


    @Override
    public void onViewDetachedFromWindow(DetallePropiedadViewHolder holder){
        super.onViewDetachedFromWindow(holder);

        if ((holder!= null) && (holder.getItemViewType() == 2)){
            // Pairs with the attach hook: the map is removed on detach and set up again when the
            // row comes back.
            holder.removeMapFragment(detalleFragment);
        }
    }

    @Override
    public void onBindViewHolder(final DetallePropiedadViewHolder holder, final int position) {

        // listProp is rebuilt from propSel on every bind, which keeps it non-null for later
        // getItemCount calls.
        listProp = new ArrayList<Propiedad>();
        listProp.add(Singleton.getInstance().propSel);
        final Propiedad prop = listProp.get(0);

        // A new nested adapter is made for each bind; tam and idCell are set on it in the branches
        // below before it is attached.
        recyclerAdapter = new ItemDetRecycler(this);

        switch (holder.getItemViewType()){
            case 0:
                // Two-row mode: both rows hide the title and show a single nested cell, with
                // idCell 4 for the first row and 5 for the second.
                if (idFrag == 1) {
                    switch (position){
                        case 0:
                            holder.tituloDet.setVisibility(View.GONE);
                            recyclerAdapter.tam = 1;
                            recyclerAdapter.idCell = 4;
                            break;
                        case 1:
                            holder.tituloDet.setVisibility(View.GONE);
                            recyclerAdapter.tam = 1;
                            recyclerAdapter.idCell = 5;
                            break;
                    }
                } else {
                    switch (position){
                        case 1:
                            holder.tituloDet.setText(context.getResources().getString(R.string.descripcion));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                holder.tituloDet.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
                            }
                            holder.description.setText(prop.getDescripcion());
                            break;
                        case 2:
                            holder.tituloDet.setText(context.getResources().getString(R.string.comodidades));
                            // The amenities list gets one more item than there are services; for
                            // example, 3 services give tam 4, and a missing services array gives
                            // 2.
                            recyclerAdapter.idCell = 1;
                            if (prop.getServicios() != null) {
                                recyclerAdapter.tam = prop.getServicios().length + 1;
                            } else {
                                recyclerAdapter.tam = 2;
                            }
                            break;
                        case 3:
                            // With no characteristics, the rules move up to this position,
                            // matching the shorter count from getItemCount; getCaracteristicas()
                            // must return an array here because its length is read directly.
                            if (prop.getCaracteristicas().length == 0){
                                holder.tituloDet.setText(context.getResources().getString(R.string.rules));
                                holder.tituloDet.setVisibility(View.VISIBLE);
                                holder.separador.setVisibility(View.VISIBLE);
                                recyclerAdapter.idCell = 3;
                                if (prop.getReglas() != null){
                                    recyclerAdapter.tam = prop.getReglas().length;
                                } else {
                                    recyclerAdapter.tam = 0;
                                }
                            } else {
                                holder.tituloDet.setText(context.getResources().getString(R.string.caracteristicas));
                                holder.separador.setVisibility(View.VISIBLE);
                                holder.tituloDet.setVisibility(View.VISIBLE);
                                recyclerAdapter.idCell = 2;
                                if (prop.getCaracteristicas() != null) {
                                    recyclerAdapter.tam = prop.getCaracteristicas().length;
                                } else {
                                    recyclerAdapter.tam = 0;
                                }
                            }
                            break;
                        case 4:
                            // An empty rules array hides the title, the separator and the whole
                            // row; otherwise the title and separator are shown.
                            holder.tituloDet.setText(context.getResources().getString(R.string.rules));
                            if (prop.getReglas().length == 0){
                                holder.tituloDet.setVisibility(View.GONE);
                                holder.separador.setVisibility(View.GONE);
                                holder.itemView.setVisibility(View.GONE);
                            } else {
                                holder.tituloDet.setVisibility(View.VISIBLE);
                                holder.separador.setVisibility(View.VISIBLE);
                            }
                            recyclerAdapter.idCell = 3;
                            if (prop.getReglas() != null){
                                recyclerAdapter.tam = prop.getReglas().length;
                            } else {
                                recyclerAdapter.tam = 0;
                            }
                            break;
                    }
                }
                // The nested list is attached only after tam and idCell have their final values
                // for this row.
                holder.recDetalle.setAdapter(recyclerAdapter);
                recyclerAdapter.notifyDataSetChanged();
                break;
            case 1:
                switch (position) {
                    case 0:
                        holder.tituloDet.setText(context.getResources().getString(R.string.rooms));
                        break;
                }
                // Rooms row: a fresh rooms adapter receives getHabitacionCamas() from the
                // property.
                recyclerHabAdapter = new ItemDetHabRecycler(this);
                holder.recDetalleHab.setAdapter(recyclerHabAdapter);
                recyclerHabAdapter.habitaciones = prop.getHabitacionCamas();
                recyclerHabAdapter.notifyDataSetChanged();
                break;
            case 2:
                switch (position){
                    case 0:
                        holder.tituloDet.setText(context.getResources().getString(R.string.ubicacion));
                        break;
                }
                break;
            case 3:
                switch (position){
                    case 1:
                        holder.tituloDet.setText(context.getResources().getString(R.string.descripcion));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            holder.tituloDet.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
                        }
                        // Two trailing line breaks leave blank space under the description text.
                        holder.description.setText(prop.getDescripcion() + "\n\n");
                        break;
                }
                break;
        }

           // Clicks only print the position to standard output.
           holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("Select: " + position);
            }
        });

    }

    @Override
    public int getItemCount() {
        int tam;

        // A null listProp gives zero rows. Otherwise, in detail mode, having neither
        // characteristics nor rules gives 4 rows with the map at 3, having both gives 6 with the
        // map at 5, and having exactly one gives 5 with the map at 4. Both arrays must be
        // non-null.
        if (listProp != null) {
            if (idFrag == 1){
                tam = 2;
            } else {
                if ((propi.getCaracteristicas().length == 0) && (propi.getReglas().length == 0)){
                    tam = 4;
                    countItems = 3;
                } else {
                    if ((propi.getReglas().length != 0) && (propi.getCaracteristicas().length != 0)){
                        tam = 6;
                        countItems = 5;
                    } else {
                        tam = 5;
                        countItems = 4;
                    }
                }
            }
        } else {
            tam = 0;
        }
        return tam;
    }


    /**
     * Detail mode only: refreshes the fragment's header and the last bound rooms adapter, which
     * must already exist, so the rooms row has to have been bound first.
     */
    public void reloadRecycler(){
        detalleFragment.loadInfo();
        recyclerHabAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the refresh to whichever fragment created this adapter, chosen by idFrag.
     */
    public void reloadInfo(){
        if (idFrag == 1){
            pagoFragment.loadInfo();
        } else {
            detalleFragment.loadInfo();
        }
    }

    /**
     * Matching is exact and case-sensitive: "Stripe" calls irAPayment, "Paypal" calls
     * configPayPal, and any other string does nothing; metPago must not be null.
     */
    void gotoPay(String metPago){
        if (metPago.equals("Stripe")){
            pagoFragment.irAPayment();
        } else if (metPago.equals("Paypal")){
            pagoFragment.configPayPal();
        }
    }

}
