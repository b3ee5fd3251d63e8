/*
 * Turns the selected property's details into an expandable list of sections, each with one child
 * row that holds a RecyclerView. Groups 0–3 take their titles from listTitles and show an
 * ItemDetRecycler, with its row count (tam) and section (idCell) set for each group. Group 4 is
 * the extra rooms section: its title comes from listRooms and an ItemDetHabRecycler fills it with
 * the property's rooms. Each time a child view is built, the property is read again from
 * Singleton's propSel. reloadList asks the owning fragment to reload, then refreshes the rooms
 * adapter.
 */
package www.piedaterre.world.pat.ui.propiedades.DetallePropiedad.expList;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import www.piedaterre.world.pat.R;
import www.piedaterre.world.pat.model.propiedad.Habitacion;
import www.piedaterre.world.pat.model.propiedad.Propiedad;
import www.piedaterre.world.pat.ui.propiedades.DetallePropiedad.DetallePropiedadFragment;
import www.piedaterre.world.pat.ui.propiedades.DetallePropiedad.ItemDetHabRecycler;
import www.piedaterre.world.pat.ui.propiedades.DetallePropiedad.ItemDetRecycler;
import www.piedaterre.world.pat.utils.Singleton;

public class ExpandableListDet extends BaseExpandableListAdapter {

    /**
     * One (title, items) pair per regular section. The group count is this size plus one for
     * rooms, so with four titles, groups 0–3 come from here and group 4 from listRooms.
     */
    public List<Pair<String, String[]>> listTitles = new ArrayList<>();
    /**
     * Only its first entry is read, for the header text of the rooms group.
     */
    public List<Pair<String, Habitacion>> listRooms  = new ArrayList<>();
    /**
     * Rebuilt by every getChildView call, with the selected property as its only element.
     */
    public ArrayList<Propiedad> listProp;
    Context context;
    /**
     * Replaced by a new adapter every time a section child is built, so it points at the adapter
     * of the section bound most recently.
     */
    ItemDetRecycler recyclerAdapter = null;
    /**
     * Assigned only when the rooms child (group 4) is built, and reloadList needs it to be set.
     */
    ItemDetHabRecycler recyclerHabAdapter = null;
    DetallePropiedadFragment detalleFragment;

    public ExpandableListDet(DetallePropiedadFragment fragment){
        detalleFragment = fragment;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getGroupCount() {
        return listTitles.size()+1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return 5;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listTitles.get(groupPosition).second;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        context = parent.getContext();
        GroupHolder holder;
        if (convertView == null){
            holder = new GroupHolder(LayoutInflater.from(context).inflate(R.layout.item_term_header, parent, false));
        } else {
            // The holder was stored as the view's tag by the GroupHolder constructor.
            holder = (GroupHolder) convertView.getTag();
        }
        // Group 4 is the rooms section
        if (groupPosition == 4){
            holder.lblTitle.setText(listRooms.get(0).first);
        } else {
            holder.lblTitle.setText(listTitles.get(groupPosition).first);
        }
        return holder.v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        context = parent.getContext();
        // Each bind gets its own adapter, so the tam and idCell of one section never carry over to
        // another.
        recyclerAdapter = new ItemDetRecycler(this);
        listProp = new ArrayList<>();
        listProp.add(Singleton.getInstance().propSel);

        Propiedad prop = listProp.get(0);

        ChildHolder holder;
        // A recycled rooms view has no recDetalle, so a section gets a new view in its place.
        if (convertView == null || ((ChildHolder) convertView.getTag()).recyclerView == null){
            holder = new ChildHolder(LayoutInflater.from(context).inflate(R.layout.item_detalle_prop, parent, false));
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        // The child's own title label is hidden, and the header row built in getGroupView carries
        // the section name.
        holder.lblTitle.setVisibility(View.GONE);

        if (groupPosition == 4){
            // The rooms child always inflates a new item_detalle_hab view and ignores any recycled
            // view. Its holder has no recDetalle, which is what the recycling check above detects.
            holder = new ChildHolder(LayoutInflater.from(context).inflate(R.layout.item_detalle_hab, parent, false));
            recyclerHabAdapter = new ItemDetHabRecycler(this);
            holder.recDetalleHab.setAdapter(recyclerHabAdapter);
            // The rooms are assigned after setAdapter and followed by notifyDataSetChanged, so the
            // attached adapter redraws with them.
            recyclerHabAdapter.habitaciones = prop.getHabitacionCamas();
            recyclerHabAdapter.notifyDataSetChanged();
        } else {
            holder.recyclerView.setAdapter(recyclerAdapter);
            switch (groupPosition){
                case 0:
                    // Section 0 always shows exactly one row.
                    recyclerAdapter.tam = 1;
                    break;
                case 1:
                    // Services get one row more than their count, e.g. 3 services give a tam of 4.
                    recyclerAdapter.tam = prop.getServicios().length+1;
                    break;
                case 2:
                    recyclerAdapter.tam = prop.getCaracteristicas().length;
                    break;
                case 3:
                    recyclerAdapter.tam = prop.getReglas().length;
                    break;
            }

            // idCell tells the ItemDetRecycler which section (0–3) it is drawing.
            recyclerAdapter.idCell = groupPosition;
            recyclerAdapter.notifyDataSetChanged();
        }

        return holder.v;
    }

    public void reloadList(){
        // The fragment reloads first, then the rooms adapter redraws. recyclerHabAdapter is
        // non-null only after the rooms child has been built at least once.
        detalleFragment.loadInfo();
        recyclerHabAdapter.notifyDataSetChanged();
    }

    /**
     * findViewById leaves a field null when the inflated layout lacks that id. getChildView uses
     * this to tell a rooms view from a section view.
     */
    class ChildHolder{
        RecyclerView recyclerView, recDetalleHab;
        TextView lblTitle;
        View v;
        ChildHolder(View v){
            // Storing the holder as the tag lets a recycled convertView give back its holder
            // without new lookups.
            v.setTag(this);
            recyclerView = v.findViewById(R.id.recDetalle);
            lblTitle = v.findViewById(R.id.tituloDet);
            recDetalleHab = v.findViewById(R.id.recDetalleHab);
            this.v = v;
        }
    }

    /**
     * Header-row holder, tagged onto its view the same way so getGroupView can reuse it.
     */
    class GroupHolder {
        TextView lblTitle;
        View v;

        GroupHolder(View v){
            v.setTag(this);
            lblTitle = v.findViewById(R.id.tituloDet);

            this.v = v;
        }
    }


}
