/*
 * Shows a fixed row of five key icons for one count, painting the first `keys` icons one colour
 * and the rest another so the number reads as filled against empty icons. Each of the three
 * constructors stores the owner that built it, and the adapter only reads `keys`, which the owner
 * sets before refreshing.
 */
package www.piedaterre.world.pat.ui.propiedades;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import www.piedaterre.world.pat.R;
import www.piedaterre.world.pat.ui.propiedades.DetallePropiedad.DetallePropiedadFragment;
import www.piedaterre.world.pat.ui.propiedades.DetallePropiedad.ItemDetHabRecycler;

public class KeysRecycler extends RecyclerView.Adapter<KeysViewHolder>{
    Context context;
    public int keys;
    DetallePropiedadFragment detFragment;
    public KeysRecycler(DetallePropiedadFragment fragment){
        detFragment = fragment;
    }
    ItemDetHabRecycler itemHab;
    public KeysRecycler(ItemDetHabRecycler recycler){
        itemHab = recycler;
    }
    PropiedadRecycler propRec;
    public KeysRecycler(PropiedadRecycler recycler){
        propRec = recycler;
    }

    @Override
    public KeysViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_keys,parent,false);
         context = parent.getContext();
        return new KeysViewHolder(v);
    }

    @Override
    public void onBindViewHolder(KeysViewHolder holder, final int position) {

        // Positions below `keys` get the first colour. For example, keys = 3 colours positions 0
        // to 2 that way and positions 3 and 4 the other. A count of 5 or more colours all five,
        // and 0 or less colours none.
        if(position<keys){
            holder.imgKey.setColorFilter(Color.argb(255, 178, 159, 90));
        }else{
            holder.imgKey.setColorFilter(Color.argb(255, 92, 105, 114));
        }
    }

    @Override
    public int getItemCount() {
        // The row length stays five whatever `keys` holds.
        return 5;
    }
}
