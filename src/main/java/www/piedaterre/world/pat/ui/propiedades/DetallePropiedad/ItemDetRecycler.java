/*
 * Adapter for one section of the property detail screen. The caller sets idCell to choose the
 * section and tam to give the row count. Each bind reads the selected property from
 * Singleton.propSel. Section 0 shows the description, 1 the bedroom count followed by the
 * services, 2 the features, 3 the rules, 4 the card option and 5 the PayPal option. Sections 1 to
 * 3 fall back to built-in lists when the property has none. Taps on the payment rows pass Stripe
 * or Paypal to the detail recycler's gotoPay.
 */
package www.piedaterre.world.pat.ui.propiedades.DetallePropiedad;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import www.piedaterre.world.pat.R;
import www.piedaterre.world.pat.model.propiedad.Propiedad;
import www.piedaterre.world.pat.ui.pago.MetPagoFragment;
import www.piedaterre.world.pat.ui.propiedades.DetallePropiedad.expList.ExpandableListDet;
import www.piedaterre.world.pat.ui.propiedades.KeysRecycler;
import www.piedaterre.world.pat.utils.Singleton;
import www.piedaterre.world.pat.utils.Util;

public class ItemDetRecycler extends RecyclerView.Adapter<ItemDetViewHolder> {
    ArrayList<Propiedad> listProp;
    int keys;
    Context context;
    /**
     * Chooses the section that onBindViewHolder draws, 0 to 5. Any other value leaves the row as
     * inflated.
     */
    public int idCell;
    /**
     * Written by the payment sections during bind and read by the click listener. There is one
     * field for the whole adapter, so it holds whatever the last bound payment row wrote.
     */
    String idPago="";


    KeysRecycler recyclerAdapter = null;



    /**
     * Row count returned by getItemCount. Positions reach tam - 1, so for section 1 it covers the
     * services plus one bedroom row.
     */
    public int tam;
    MetPagoFragment paymentFragment;
    DetallePropiedadRecycler detalleRecycler;ExpandableListDet expandableListDet;

    public ItemDetRecycler(DetallePropiedadRecycler recycler) {

        detalleRecycler = recycler;
    }public ItemDetRecycler(ExpandableListDet exp) {

        expandableListDet = exp;
    }

    @Override
    public ItemDetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail, parent, false);
        context = parent.getContext();
        return new ItemDetViewHolder(v);
    }
    @Override
    public void onBindViewHolder(final ItemDetViewHolder holder, final int position) {
        listProp = new ArrayList<>();

        listProp.add(Singleton.getInstance().propSel);

        final Propiedad prop = listProp.get(0);

        switch (idCell) {
            case 0:
                holder.infoDetProp.setText(prop.getDescripcion());
                // Inter-word justification needs API 26 (O), so older devices keep the default
                // alignment.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                holder.infoDetProp.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
                break;
            case 1:
                // Row 0 is the bedroom count, so services are read at position - 1: position 3
                // shows the third service, at index 2.
                if( position == 0) {
                    holder.imgDet.setVisibility(View.VISIBLE);
                    holder.imgDet.setImageResource(R.drawable.ic_bed);
                    holder.infoDetProp.setText(context.getResources().getString(R.string.rooms) + ": " + prop.getRecamaras());
                    break;
                }else if (prop.getServicios() != null) {
                    holder.imgDet.setVisibility(View.VISIBLE);
                    // If the icon lookup or the text throws NullPointerException, the row keeps
                    // its earlier content.
                    try {
                        int resID = Util.getImg(prop.getServicios()[position - 1], context);

                            holder.imgDet.setImageResource(resID);
                        holder.infoDetProp.setText(prop.getServicios()[position - 1]);

                    } catch(NullPointerException f) {
                    }
                } else{
                    // The built-in list has one entry, so only position 1 has text here.
                    String[] serv={"Servicio Universal de Conserjería"};
                    holder.imgDet.setVisibility(View.VISIBLE);
                    holder.imgDet.setImageResource(R.drawable.ic_bed);
                    holder.infoDetProp.setText(serv[position - 1] );
                }break;
            case 2:
                if (prop.getCaracteristicas() != null) {
                    holder.imgDet.setVisibility(View.VISIBLE);
                    int resID = Util.getImg(prop.getCaracteristicas()[position], context);
                        holder.imgDet.setImageResource(resID);
                        holder.infoDetProp.setText(prop.getCaracteristicas()[position]);
                }else {
                    String[] carac={"Aire Acondicionado","Wifi","TV"};
                    holder.imgDet.setVisibility(View.VISIBLE);
                    holder.imgDet.setImageResource(R.drawable.ic_bed);
                    holder.infoDetProp.setText(carac[position]);
                }break;
            case 3:
                if (prop.getReglas() != null) {
                    // Rules that come from the property show text only, with the icon hidden.
                    holder.imgDet.setVisibility(View.GONE);
                    holder.imgDet.setImageResource(R.drawable.ic_bed);
                    holder.infoDetProp.setText(prop.getReglas()[position]);
                }else {
                    String[] reg={"No fumar.","No se admiten mascotas.","No se admiten fiestas ni eventos.","Se cobrara el daño que se ocasione en la propiedad."};
                    holder.imgDet.setVisibility(View.VISIBLE);
                    holder.imgDet.setImageResource(R.drawable.ic_bed);
                    holder.infoDetProp.setText(reg[position]);
                }break;
            case 4:
                holder.imgDet.setVisibility(View.VISIBLE);
                holder.imgDet.setImageResource(R.drawable.ic_credit_cards);
                // Layout params are in pixels, so the icon becomes 113 by 50 and the row 50 high.
                holder.imgDet.getLayoutParams().width=113;holder.imgDet.getLayoutParams().height=50;
                idPago="Stripe";
                holder.infoDetProp.setText(context.getResources().getString(R.string.cards));
                holder.itemView.getLayoutParams().height=50;
                break;
            case 5:
                holder.imgDet.setVisibility(View.VISIBLE);
                holder.imgDet.setImageResource(R.drawable.ic_paypal); holder.imgDet.getLayoutParams().width=113;holder.imgDet.getLayoutParams().height=50;
                holder.infoDetProp.setVisibility(View.GONE); idPago="Paypal";
                holder.itemView.getLayoutParams().height=50;
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("Select: "+ position);
                // Both payment names lead to gotoPay with that name. Taps in sections that set
                // neither name do nothing.
                if(idPago.equals("Stripe")) {
                    System.out.println("Select Stripe"+ position);
                    detalleRecycler.gotoPay(idPago);
                }else  if(idPago.equals("Paypal")) {
                    System.out.println("Select Paypal"+ position);
                    detalleRecycler.gotoPay(idPago);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        // tam is 0 while it is unset.
        return tam;
    }


}
