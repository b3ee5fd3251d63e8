/*
 * FastAdapter row item for the city picker: withName and withDescription fill two StringHolders in
 * a builder chain, and bindView copies them into the two TextViews that the ViewHolder found in
 * layout_ciudad_row.
 */
package www.piedaterre.world.pat.ui.inicio;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.materialize.holder.StringHolder;

import java.util.List;

import www.piedaterre.world.pat.R;

/**
 * A row of the city picker: the city's name over its country.
 */
public class SimpleItem extends AbstractItem<SimpleItem, SimpleItem.ViewHolder> {

    private StringHolder name;
    private StringHolder description;

    public SimpleItem withName(String name) {
        this.name = new StringHolder(name);
        return this;
    }

    public SimpleItem withDescription(String description) {
        this.description = new StringHolder(description);
        return this;
    }

    public StringHolder getName() {
        return name;
    }

    @Override
    public int getType() {
        // The view type reuses the id of the name TextView; FastAdapter uses it to tell item kinds
        // apart.
        return R.id.lugar;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_ciudad_row;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
        name.applyTo(holder.name);
        description.applyTo(holder.description);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView description;

        ViewHolder(View view) {
            super(view);
            // Both ids must exist in layout_ciudad_row; a missing id leaves that TextView null.
            name = view.findViewById(R.id.lugar);
            description = view.findViewById(R.id.text2);
        }
    }
}
