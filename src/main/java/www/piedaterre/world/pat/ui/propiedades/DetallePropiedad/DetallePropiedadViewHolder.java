/*
 * Holds the views of one expandable section on the property detail screen, and manages a map
 * fragment placed inside it. getMapFragmentAndCallback creates the fragment once, puts it in the
 * R.id.map container through the given fragment's child manager, and returns it. removeMapFragment
 * takes the fragment out and clears the field, so the next get builds a new one. expand and
 * collapse turn the arrow icon.
 */
package www.piedaterre.world.pat.ui.propiedades.DetallePropiedad;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import www.piedaterre.world.pat.R;
import www.piedaterre.world.pat.utils.Constants;

class DetallePropiedadViewHolder extends RecyclerView.ViewHolder {

    RecyclerView recDetalle;
    TextView tituloDet;
    TextView description;
    RecyclerView recDetalleHab;
    ImageView arrow;
    SupportMapFragment mapFragment;
    View separador;

    public DetallePropiedadViewHolder(View itemView) {
        super(itemView);
        recDetalle = itemView.findViewById(R.id.recDetalle);
        tituloDet=itemView.findViewById(R.id.tituloDet);
        recDetalleHab=itemView.findViewById(R.id.recDetalleHab);
        separador=itemView.findViewById(R.id.separador);
        description=itemView.findViewById(R.id.description);
    }
    public void setGenreTitle(ExpandableGroup genre) {

    }

    public SupportMapFragment getMapFragmentAndCallback(final OnMapReadyCallback callback, DetallePropiedadFragment f) {
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
        // The callback is registered only when the fragment is created, so a later call that
        // reuses the existing fragment does not register its callback.
        mapFragment.getMapAsync(callback);
        }
        // If the transaction throws, the message is printed and the fragment is still returned.
        try {
            FragmentManager fragmentManager = f.getChildFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.map, mapFragment, Constants.fragmentMap).commit();

            } catch (Exception e){
                System.out.print(e.getMessage());
            }
        return mapFragment;
    }

    public void removeMapFragment(DetallePropiedadFragment f) {
        if (mapFragment != null) {
            // commitAllowingStateLoss lets the removal go through even after the host has saved
            // its state.
            f.getChildFragmentManager().beginTransaction().remove(mapFragment).commitAllowingStateLoss();
            mapFragment = null;
        }
    }

    public void expand() {
        animateExpand();
    }

    public void collapse() {
        animateCollapse();
    }

    private void animateExpand() {
        // Turns the arrow from 360 to 180 degrees about its centre over 300 ms. Fill-after keeps
        // it at the end angle, and collapse runs the reverse turn.
        RotateAnimation rotate = new RotateAnimation(360, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        arrow.setAnimation(rotate);
    }

    private void animateCollapse() {
        RotateAnimation rotate = new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        arrow.setAnimation(rotate);
    }
}
