/*
 * Holds a terms row's views, looked up once when the row is inflated: the section title and the
 * expandable list whose adapter TermsRecycler sets on each bind.
 */
package www.piedaterre.world.pat.ui.main.terms;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import www.piedaterre.world.pat.R;

public class TermsViewHolder extends RecyclerView.ViewHolder {
    TextView tituloSeccion;
    ExpandableListView expTerms;

    public TermsViewHolder(View itemView) {
        super(itemView);
        this.tituloSeccion = itemView.findViewById(R.id.tituloSeccion);
        this.expTerms = itemView.findViewById(R.id.expTerms);
    }
}
