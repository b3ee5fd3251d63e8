/*
 * Binds trips to rows of the trips list. listTrips is set by ViajesFragment, and until then it is
 * null and the count is zero. Tapping a row stores that trip in Singleton's tripSel and asks the
 * fragment to open the detail screen, which reads it from there.
 */
package www.piedaterre.world.pat.ui.main.viajes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import www.piedaterre.world.pat.R;
import www.piedaterre.world.pat.model.viajes.Viajes;
import www.piedaterre.world.pat.utils.Singleton;

public class ViajesRecycler extends RecyclerView.Adapter<ViajesViewHolder> {

    Context context;
    public ArrayList<Viajes> listTrips;
    ViajesFragment viajesFragment;

    public ViajesRecycler(ViajesFragment viajesFragment) {
        this.viajesFragment = viajesFragment;
    }

    @Override
    public ViajesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_viaje,parent,false);

        // Kept for Glide in onBindViewHolder. A holder is always created before it is first bound,
        // so the field is set by then.
        context = parent.getContext();

        return new ViajesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViajesViewHolder holder, int position) {

        final Viajes trip = listTrips.get(position);

        String img = trip.getImg();

        Glide.with(context).load(img).placeholder(R.drawable.ic_pat_logo2).into(holder.imgPropV);

        holder.nomPropViaj.setText(trip.getNombrePropiedad());
        holder.fechasViaje.setText(trip.getFechas());
        holder.cityViaje.setText(trip.getLugarPropiedad());

        // The listener is reset on every bind, so a recycled row opens the trip it now shows. trip
        // is final so the listener can capture it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("Viaje Selected: "+trip.getNombrePropiedad());

                Singleton.getInstance().tripSel = trip;

                viajesFragment.goToViaje();
            }
        });
    }

    @Override
    public int getItemCount() {
        return (this.listTrips != null ? listTrips.size() : 0);
    }
}
