/*
 * Lists property search results. On each resume it copies the search arguments into the presenter,
 * may start a search, and installs a new PropiedadRecycler. When the presenter's search succeeds
 * it calls filtraLista, which keeps the properties that pass its room check, makes that the
 * presenter's list and pushes it into the adapter. An empty result shows an alert whose OK goes
 * back. Tapping a row calls irAPropiedad, which opens the detail screen with the presenter's
 * search values. The static flags checkProp and checkBloq are shared by every instance and reset
 * in onCreate.
 */
package www.piedaterre.world.pat.ui.propiedades;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import org.jetbrains.annotations.Nullable;

import www.piedaterre.world.pat.R;
import www.piedaterre.world.pat.model.propiedad.Habitacion;
import www.piedaterre.world.pat.ui.BaseFragment;
import www.piedaterre.world.pat.ui.propiedades.DetallePropiedad.DetallePropiedadFragment;
import www.piedaterre.world.pat.ui.propiedades.filtro.FiltroFragment;
import www.piedaterre.world.pat.utils.Constants;

@RequiresPresenter(PropiedadPresenter.class)
public class PropiedadFragment extends BaseFragment<PropiedadPresenter> {
    /**
     * Bundle keys that loadPropiedades reads and irAPropiedad partly writes. The tipoPropiedad
     * value feeds both prop and tipoProp in the presenter.
     */
    public static final String id_city ="ciudad";
    public static final String tipoPropiedad ="tipoPropiedad";
    public static final String cantidad="cantidad";
    public static final String adultos="adultos";
    public static final String ninos="ninos";
    public static final String fechaIni ="fechaIni";
    public static final String fechaFin="fechaFin";
    public static final String tipoReserva="tipoReserva";
    public static final String lenguaje="lenguaje";

    RecyclerView recyclerView;
    ProgressBar progress;
    ImageView progressConchita;
    PropiedadRecycler recyclerAdapter = null;
    /**
     * Static, so one value is shared by all instances. onCreate sets it true, and filtraLista
     * shows the empty-result alert only while it is true.
     */
    public static boolean checkProp = true;

    @Override
    public void onAttach(@Nullable Context context) {
        super.onAttach(context);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentProp = this;
        checkProp=true;
        // Resetting here keeps a new instance from forcing a repeat search in checkFragment
        // because of a value left over from an earlier one.
        checkBloq=false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_propiedades, container, false);
        recyclerView = v.findViewById(R.id.recyclerProp);
        progress = v.findViewById(R.id.progress);
        progressConchita = v.findViewById(R.id.progressConchita);
        return v;
    }

    PropiedadFragment fragmentProp;
    /**
     * When true, checkFragment searches again even though the presenter already holds a list.
     */
    public static boolean checkBloq = false;

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning to this screen rebuilds the adapter from the
        // presenter's current list.
        loadPropiedades();
    }

    /**
     * Copies the arguments into the presenter and may start a search. It then installs a fresh
     * adapter and hands it the list already found, if any; a search hands it its own when done.
     */
    public void loadPropiedades(){
        // getArguments must be non-null. A missing int key reads as 0 and a missing string key as
        // null, and these go into the request unchanged.
        getPresenter().city = getArguments().getInt(id_city);
        getPresenter().prop = getArguments().getString(tipoPropiedad);
        getPresenter().cant = getArguments().getInt(cantidad);
        getPresenter().adult = getArguments().getInt(adultos);
        getPresenter().child = getArguments().getInt(ninos);
        getPresenter().fechaI = getArguments().getString(fechaIni);
        getPresenter().fechaF = getArguments().getString(fechaFin);
        getPresenter().tipoRes = getArguments().getString(tipoReserva);
        getPresenter().tipoProp = getArguments().getString(tipoPropiedad);
        getPresenter().leng = getArguments().getString(lenguaje);
        // The search result arrives later through a main-thread callback, so the adapter created
        // just below already exists when filtraLista fills it.
        checkFragment();
        recyclerAdapter = new PropiedadRecycler(this);
        recyclerView.setAdapter(recyclerAdapter);
        // A list the presenter kept from an earlier search is shown at once. Otherwise the new
        // adapter stays empty until a search delivers.
        if (getPresenter().listProp != null) listProp();
    }

    /**
     * Searches only while the top back stack entry is named Constants.backPropiedades. It then
     * searches when no list exists yet, or again when checkBloq is set.
     */
    void checkFragment(){
        String tag = getVisibleFrag();
        if(tag.equals(Constants.backPropiedades)) {
            if (getPresenter().listProp == null) {
                getPresenter().buscaPropiedad();
            } else if (checkBloq) {
                getPresenter().buscaPropiedad();
            }
        }
    }

    /**
     * Does the same copy as loadPropiedades but always searches and never shows a list already
     * held. The new adapter stays empty until filtraLista fills it.
     */
    public void loadPropiedadesBloq(){
        getPresenter().city = getArguments().getInt(id_city);
        getPresenter().prop = getArguments().getString(tipoPropiedad);
        getPresenter().cant = getArguments().getInt(cantidad);
        getPresenter().adult = getArguments().getInt(adultos);
        getPresenter().child = getArguments().getInt(ninos);
        getPresenter().fechaI = getArguments().getString(fechaIni);
        getPresenter().fechaF = getArguments().getString(fechaFin);
        getPresenter().tipoRes = getArguments().getString(tipoReserva);
        getPresenter().tipoProp = getArguments().getString(tipoPropiedad);
        getPresenter().leng = getArguments().getString(lenguaje);
        getPresenter().buscaPropiedad();

        recyclerAdapter = new PropiedadRecycler(this);
        recyclerView.setAdapter(recyclerAdapter);
    }

    /**
     * Hands the adapter the presenter's list object itself, not a copy. recyclerAdapter must
     * already exist, so loadPropiedades or loadPropiedadesBloq has to run first.
     */
    public void listProp(){
        recyclerAdapter.listProp = getPresenter().listProp;
        recyclerAdapter.notifyDataSetChanged();

    }

    /**
     * The bundle carries only the search values. The chosen property travels through
     * Singleton.propSel, which the adapter sets before calling here. Using add rather than replace
     * keeps this list's views underneath the detail screen.
     */
    public void irAPropiedad(){
        Bundle bundle = new Bundle();
        bundle.putInt(id_city,getPresenter().city);
        bundle.putString(DetallePropiedadFragment.tipoPropiedad, getPresenter().prop);
        bundle.putString(fechaIni, getPresenter().fechaI);
        bundle.putString(fechaFin,getPresenter().fechaF);
        bundle.putInt(cantidad,getPresenter().cant);
        bundle.putInt(ninos,getPresenter().child);
        bundle.putInt(adultos,getPresenter().adult);

        DetallePropiedadFragment frag = new DetallePropiedadFragment();
        frag.setArguments(bundle);

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(Constants.backDetalleProp);
        transaction.add(R.id.content_main,frag, Constants.fragmentDetalle);
        transaction.commit();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items other fragments or the activity added, so only the search
        // menu appears.
        menu.clear();
        inflater.inflate(R.menu.busqueda, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch(item.getItemId()){
            case R.id.busqAvan:
                goFiltro();
                result=true;
                break;
            default:
                result =super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Adds the filter screen on top under the back stack name "back", so Back removes it and shows
     * this list again.
     */
    public void goFiltro(){
        System.out.println("Selecciono Filtro");
        FiltroFragment frag = new FiltroFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("back");
        transaction.add(R.id.content_main,frag,"FragmentFiltro");
        transaction.commit();
    }

    /**
     * Keeps a property only if habsDisp is non-zero after its rooms. An available room adds one
     * and an unavailable one resets the count to zero. For example, rooms available, unavailable,
     * available give 1, 0, 1, so the property is kept. Available, unavailable give 1, 0, so it is
     * dropped. A property with no rooms is dropped.
     */
    public void filtraLista(){
        int i=0,j=0,habsDisp=0;

        // Needs listProp and filtroListProp non-null. The presenter's onNext sets both before
        // calling this.
        while(i<getPresenter().listProp.size()){
        while(j<getPresenter().listProp.get(i).getHabitacionCamas().length){
            Habitacion habs = getPresenter().listProp.get(i).getHabitacionCamas()[j];
            if(habs.getDisponible()){
                habsDisp++;
            }else{
                habsDisp=0;
            }
            j++;
        }
        if(habsDisp!=0){
            habsDisp=0;
            getPresenter().filtroListProp.add(getPresenter().listProp.get(i));
        }
        // Both counters start at zero again for the next property. habsDisp was already cleared on
        // the kept path or ended at zero.
        j=0;
        i++;
    }

        // From here on both presenter fields refer to the same list.
        getPresenter().listProp = getPresenter().filtroListProp;

        listProp();

        if(getPresenter().listProp.size()==0 && checkProp){
        System.out.println("No hay propiedades");

        AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
        builder.setCancelable(true);
        builder.setMessage(getResources().getString(R.string.alert_prop));
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                System.out.println("Regresa a Inicio");
                // The dialog can outlive the fragment's attachment, and then there is no activity
                // to send Back to.
                if(getActivity()!=null) {
                    getActivity().onBackPressed();
                }
            }
        });
        AlertDialog alert=builder.create();
        alert.show();
        // AlertDialog only builds its buttons in show(), so the recolouring has to come after that
        // call.
        Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        Button neutralButton = alert.getButton(DialogInterface.BUTTON_NEUTRAL);
        positiveButton.setTextColor(Color.parseColor("#B29F5A"));
        neutralButton.setTextColor(Color.parseColor("#B29F5A"));
    }
}

    /**
     * Returns the first fragment in the manager's list that is visible, or null when none is.
     */
    public Fragment getVisibleFragment(){
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if(fragments != null){
            for(Fragment fragment : fragments){
                if(fragment != null && fragment.isVisible())
                    return fragment;
            }
        }
        return null;
    }

    private String getVisibleFrag(){
        String nom;

/* Name of the top back stack entry, or empty if the back stack is empty */
        if(getActivity().getSupportFragmentManager().getBackStackEntryCount()>0){
            int count = getActivity().getSupportFragmentManager().getBackStackEntryCount()-1;
            // The top entry is the last index, the count minus one. For example, three entries
            // read index 2.
            FragmentManager.BackStackEntry cf = this.getFragmentManager().getBackStackEntryAt(count);
            nom = cf.getName();
        }else{
            nom="";
        }

        return nom;
    }
}
