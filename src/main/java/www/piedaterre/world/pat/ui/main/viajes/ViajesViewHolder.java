/*
 * Holds a trip row's views, looked up once when item_viaje is inflated. ViajesRecycler can then
 * fill the image, property name, dates and city on each bind without searching again.
 */
package www.piedaterre.world.pat.ui.main.viajes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import www.piedaterre.world.pat.R;

class ViajesViewHolder extends RecyclerView.ViewHolder {

    ImageView imgPropV;
    TextView nomPropViaj, fechasViaje, cityViaje;

    public ViajesViewHolder(View itemView) {
        super(itemView);

        this.imgPropV = itemView.findViewById(R.id.imgPropV);
        this.nomPropViaj = itemView.findViewById(R.id.nomPropViaj);
        this.fechasViaje = itemView.findViewById(R.id.fechasViaje);
        this.cityViaje = itemView.findViewById(R.id.cityViaje);
    }
}
