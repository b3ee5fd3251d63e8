/*
 * Looks up each view of one property card once, so the adapter's bind writes into them directly.
 * recKeys is the nested list that KeysRecycler fills. tipoProp, detalle and tipoRes are Buttons,
 * and detalle gets a click listener.
 */
package www.piedaterre.world.pat.ui.propiedades;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import www.piedaterre.world.pat.R;

class PropiedadViewHolder extends RecyclerView.ViewHolder {
    ImageView imgProp;
    RecyclerView recKeys;
    TextView nomProp, infoProp;
    Button tipoProp, detalle, tipoRes;
    ImageView imgTipoRes;

    public PropiedadViewHolder(View itemView) {
        super(itemView);
        imgProp = itemView.findViewById(R.id.imgProp);
        recKeys = itemView.findViewById(R.id.recKeys);
        nomProp = itemView.findViewById(R.id.nomProp);
        infoProp = itemView.findViewById(R.id.infoProp);
        tipoProp = itemView.findViewById(R.id.tipoProp);
        detalle = itemView.findViewById(R.id.detalle);
        tipoRes = itemView.findViewById(R.id.tipoRes);
        imgTipoRes = itemView.findViewById(R.id.imgTipoRes);
    }
}
