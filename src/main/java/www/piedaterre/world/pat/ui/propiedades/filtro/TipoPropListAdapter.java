/*
 * ListView adapter that pairs two parallel lists by position: names gives each row's text and is
 * what getItem returns, and icons gives each row's drawable resource id. The count comes from
 * names only, so icons must have at least as many entries.
 */
package www.piedaterre.world.pat.ui.propiedades.filtro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import www.piedaterre.world.pat.R;

/**
 * Rows of the filter's choice dialogs: each name beside the icon at the same position.
 */
public class TipoPropListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> names;
    private final ArrayList<Integer> icons;

    public TipoPropListAdapter(Context context, ArrayList<String> names, ArrayList<Integer> icons) {
        this.context = context;
        this.names = names;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids stay stable only while the lists do not
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; both views are set on every call, so no old text or
        // icon is left behind.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_tipo_prop, parent, false);
        ((TextView) row.findViewById(R.id.txtTipo)).setText(names.get(position));
        ((ImageView) row.findViewById(R.id.imgTipo)).setImageResource(icons.get(position));
        // Because icons is read by the same position, an icons list shorter than names throws
        // IndexOutOfBoundsException when the row is drawn.
        return row;
    }
}
