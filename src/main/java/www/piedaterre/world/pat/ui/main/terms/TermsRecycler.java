/*
 * Adapter that fills a RecyclerView of terms sections. Each row shows one Seccion's name and gets
 * its own ExpListTerms adapter for the row's expandable list, built with that section and the full
 * secciones list. The adapter keeps a reference to the TermsFragment that created it.
 */
package www.piedaterre.world.pat.ui.main.terms;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import www.piedaterre.world.pat.R;
import www.piedaterre.world.pat.model.terms.Seccion;

public class TermsRecycler extends RecyclerView.Adapter<TermsViewHolder> {

    Context context;
    ArrayList<Seccion> secciones = new ArrayList<>();
    ExpListTerms adapter = null;
    TermsFragment termFragment;

    public TermsRecycler(TermsFragment termFragment) {
        this.termFragment = termFragment;
    }

    @Override
    public TermsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view type picks one of four layouts, numbered 0 to 3.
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
        }

        View v = LayoutInflater.from(parent.getContext())
                .inflate(layoutIdForListItem,parent,false);

        context = parent.getContext();

        return new TermsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TermsViewHolder holder, int position) {

        Seccion secc = secciones.get(position);

        holder.tituloSeccion.setText(secc.getNombreSeccion());

        // A new ExpListTerms is made on every bind, so a recycled row never keeps the previous
        // section. The field only holds the last one built.
        adapter = new ExpListTerms(this);

        adapter.seccionSel = secc;
        adapter.secciones = secciones;
        holder.expTerms.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return 3;
    }


}
