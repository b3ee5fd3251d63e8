/*
 * Holds the row views for both detail adapters: ItemDetRecycler fills it from item_detail and
 * ItemDetHabRecycler from item_hab. findViewById returns null for any id that the inflated layout
 * lacks, so each adapter uses only the fields in its own layout.
 */
package www.piedaterre.world.pat.ui.propiedades.DetallePropiedad;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import www.piedaterre.world.pat.R;

class ItemDetViewHolder  extends RecyclerView.ViewHolder {

    TextView infoDetProp, noHuesp, noHab, priceHab,tipoCama;
    ImageView imgDet,imgBano;
    LinearLayout linearLayoutDet,linearCheck;
    /**
     * Overlay drawn over rooms that are dimmed or unavailable.
     */
    View glass;
    RecyclerView recKeys;



    public ItemDetViewHolder(View itemView) {
        super(itemView);
        imgDet = itemView.findViewById(R.id.imgDet);
        infoDetProp=itemView.findViewById(R.id.infoDetProp);
        noHab=itemView.findViewById(R.id.noHab);
        noHuesp=itemView.findViewById(R.id.noHuesp);
        tipoCama=itemView.findViewById(R.id.tipoCama);
        priceHab=itemView.findViewById(R.id.priceHab);
        imgBano=itemView.findViewById(R.id.imgBano);
        recKeys=itemView.findViewById(R.id.recKeys);
        linearLayoutDet=itemView.findViewById(R.id.linearLayoutDet);
        linearCheck=itemView.findViewById(R.id.linearCheck); glass=itemView.findViewById(R.id.glass);
    }


}
