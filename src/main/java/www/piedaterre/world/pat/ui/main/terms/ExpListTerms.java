/*
 * Adapter for an expandable list of terms. Each Termino in seccionSel becomes one group showing
 * its title, and each group has a single child showing its content in a JustifyTextView. Callers
 * set seccionSel after construction and before attaching the adapter. The three constructors only
 * record which screen created it. Rows are reused through holder objects kept in each view's tag.
 */
package www.piedaterre.world.pat.ui.main.terms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import me.biubiubiu.justifytext.library.JustifyTextView;

import www.piedaterre.world.pat.R;
import www.piedaterre.world.pat.model.terms.Seccion;

public class ExpListTerms extends BaseExpandableListAdapter {

    Context context;
    
    ArrayList<Seccion> secciones = new ArrayList<>();
    /**
     * Starts as an empty Seccion; while its titles are null the list reports no groups.
     */
    Seccion seccionSel = new Seccion();

    /**
     * Cached by getGroupCount and returned by getGroup; 0 until the count is first asked for.
     */
    int numT = 0;

    TermsFragment termsFragment;
    DetalleSection detalleSection;
    TermsRecycler termsRecycler;

    public ExpListTerms(TermsFragment f){
        termsFragment = f;
    }

    public ExpListTerms(DetalleSection f){
        detalleSection = f;
    }

    public ExpListTerms( TermsRecycler f){
        termsRecycler = f;
    }

    @Override
    public int getGroupCount() {

        // Null titles mean zero groups, so the list never asks for group or child views and the
        // array lookups below are not reached.
        if( seccionSel.getTitulos() != null) {
            numT = seccionSel.getTitulos().length;
            return numT;
        }else
            return 0;
    }

    @Override
    public int getChildrenCount(int i) {
        // Every group has one child, which getChildView fills with the term's content.
        return 1;
    }

    @Override
    public Object getGroup(int i) {
        return numT;
    }

    @Override
    public Object getChild(int i, int i1) {
        return (seccionSel.getTitulos() != null) ? 1 :  0;

    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean expand, View v , ViewGroup viewGroup) {

        context = viewGroup.getContext();
        GroupHolder groupHolder;
        // A null view means no recycled row is available, so a new one is inflated and given a
        // holder.
        if (v == null) {

            LayoutInflater inflater = LayoutInflater.from(context);
            // Crear la vista
            v= inflater.inflate (R.layout.item_term_header,viewGroup,false);
            groupHolder = new GroupHolder(v);

        } else {
            // A recycled row already carries the holder that its constructor put in the tag.
            groupHolder = (GroupHolder) v.getTag();
        }

        // i indexes the titles array directly, for example group 0 shows the first term's title.
        String ti = seccionSel.getTitulos()[i].getTitulo();
        groupHolder.lblTitle.setText( ti );

        return groupHolder.v;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View v, ViewGroup viewGroup) {

        context = viewGroup.getContext();

        // The content comes from group i; the child position i1 is ignored because each group has
        // only one child.
        String desc = seccionSel.getTitulos()[i].getContenido();

        ChildHolder childHolder;
        if (v == null) {

            LayoutInflater inflater = LayoutInflater.from(context);
            v= inflater.inflate (R.layout.item_detail_term,viewGroup,false);
            childHolder = new ChildHolder(v);

        } else {
            childHolder = (ChildHolder) v.getTag();
        }

        childHolder.description.setText( desc );

        return childHolder.v;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }


    class GroupHolder {
        TextView lblTitle;
        View v;
        GroupHolder (View v){
            // The tag is set first, so when this row is recycled the getTag casts above get this
            // holder back.
            v.setTag(this);
            lblTitle = v.findViewById(R.id.lblTitle);
            this.v = v;
        }

    }

    class ChildHolder {
        JustifyTextView description;
        View v;
        ChildHolder (View v){
            v.setTag(this);
            description = v.findViewById(R.id.description);
            this.v=v;
        }

    }
}
