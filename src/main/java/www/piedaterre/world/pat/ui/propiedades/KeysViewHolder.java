/*
 * Looks up the single key image of an item once, so the adapter can tint it on every bind without
 * searching the view again.
 */
package www.piedaterre.world.pat.ui.propiedades;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import www.piedaterre.world.pat.R;

class KeysViewHolder extends RecyclerView.ViewHolder {
    ImageView imgKey;
    public KeysViewHolder(View itemView) {
        super(itemView);
        imgKey = itemView.findViewById(R.id.imgKey);
    }
}
