/*
 * Binds each Propiedad to a card. The card shows a Glide image, a nested KeysRecycler with the
 * property's key count, a price line with the amount in bold, a reservation-type label and icon,
 * the name with the selected city, and a type label. Tapping the card or its detail button stores
 * the property in Singleton.propSel and calls PropiedadFragment.irAPropiedad. The fragment assigns
 * listProp from outside, and it may be null.
 */
package www.piedaterre.world.pat.ui.propiedades;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import www.piedaterre.world.pat.R;
import www.piedaterre.world.pat.model.propiedad.Propiedad;
import www.piedaterre.world.pat.utils.Singleton;

public class PropiedadRecycler extends RecyclerView.Adapter<PropiedadViewHolder>{
    /**
     * Replaced on every bind. Each row's nested list gets its own adapter, and this field only
     * holds the latest one.
     */
    KeysRecycler recyclerAdapter = null;
    /**
     * Captured in onCreateViewHolder, which RecyclerView always calls before binding a holder it
     * created.
     */
    Context context;
    public  ArrayList<Propiedad> listProp;
    PropiedadFragment propiedadFragment;
    public PropiedadRecycler(PropiedadFragment fragment){
        propiedadFragment = fragment;
    }

    @Override
    public PropiedadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_propiedad,parent,false);
        context = parent.getContext();
        return new PropiedadViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PropiedadViewHolder holder, int position) {
        final Propiedad prop = listProp.get(position);
        String url_img = prop.getImg();
        String myString;
        // Cancels any load still aimed at this reused view, so an earlier row's image cannot land
        // on this row.
        Glide.clear(holder.imgProp);
        // Both the placeholder and the error image are the app logo, so a missing or failing URL
        // shows the logo.
        Glide.with(context)
                .load(url_img)
                .placeholder(R.drawable.ic_pat_logo2)
                .error(R.drawable.ic_pat_logo2)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imgProp);
        // The key count is set after attaching the new adapter and then refreshed, so all five
        // icons repaint with this property's count.
        recyclerAdapter = new KeysRecycler(this);
        holder.recKeys.setAdapter(recyclerAdapter);
        recyclerAdapter.keys = prop.getLlaves();
        recyclerAdapter.notifyDataSetChanged();
        // "0" takes the price from the property itself. Any other value takes it from the first
        // room, so such a property needs at least one room.
        if(prop.getTipoReserva().equals("0")){
            myString=context.getResources().getString(R.string.costo_comp);
            SpannableStringBuilder sb = new SpannableStringBuilder(context.getResources().getString(R.string.costo_comp)+prop.getPrecio()+context.getResources().getString(R.string.costo_usd));
            int index = myString.length();
            int indexCost = (prop.getPrecio()+context.getResources().getString(R.string.costo_usd)).length();
            StyleSpan bss = new StyleSpan(Typeface.BOLD);
            // The bold span starts one character before the amount and ends at the text's end. For
            // example, a 10-character prefix and a 7-character amount plus suffix make 17
            // characters, bolded from 9 to 17.
            sb.setSpan(bss,index-1,index+indexCost, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.infoProp.setText(sb);
            holder.tipoRes.setText(context.getResources().getString(R.string.completa));
            // Only "CASA" gets the house icon. Every other type gets the building icon.
            if(prop.getTipo().equals("CASA")){
                holder.imgTipoRes.setImageResource(R.drawable.ic_casa);
            }else{
                holder.imgTipoRes.setImageResource(R.drawable.iconoedificio);
            }
        }else{
            myString=context.getResources().getString(R.string.costo_hab);
            SpannableStringBuilder shab = new SpannableStringBuilder(context.getResources().getString(R.string.costo_hab)+prop.getHabitacionCamas()[0].getPrecio()+context.getResources().getString(R.string.costo_usd));
            int index = myString.length();
            int indexCost = (prop.getHabitacionCamas()[0].getPrecio()+context.getResources().getString(R.string.costo_usd)).length();
            StyleSpan bss = new StyleSpan(Typeface.BOLD);
            shab.setSpan(bss,index-1,index+indexCost, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.infoProp.setText(shab);
            holder.tipoRes.setText(context.getResources().getString(R.string.habitacion));
            holder.imgTipoRes.setImageResource(R.drawable.ic_bed);
        }
        // The city comes from Singleton.citySelected, not from the property.
        holder.nomProp.setText(prop.getNombre()+", "+ Singleton.getInstance().citySelected);
        String tipo;
        // Any type other than these two gets the boutique label.
        if(prop.getTipo().equals("DEPARTAMENTO")){
            tipo = context.getResources().getString(R.string.depa);
        }else if(prop.getTipo().equals("CASA")){
            tipo = context.getResources().getString(R.string.house);
        }else{
            tipo = context.getResources().getString(R.string.boutique);
        }
        holder.tipoProp.setText(tipo);

        // propSel is set before irAPropiedad because the bundle that call builds carries only
        // search values, not the property. The card itself gets the same handler below.
        holder.detalle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("Propiedad Selected: "+prop.getDescripcion());
                Singleton.getInstance().propSel = prop;
                propiedadFragment.irAPropiedad();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("Propiedad Selected: "+prop.getDescripcion());
                Singleton.getInstance().propSel = prop;
                propiedadFragment.irAPropiedad();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return listProp != null ? listProp.size() : 0;
    }

    @Override
    public void onViewRecycled(PropiedadViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops or releases the image of a row leaving the screen so it does not load into a view
        // about to be reused.
        Glide.clear(holder.imgProp);
    }
}
