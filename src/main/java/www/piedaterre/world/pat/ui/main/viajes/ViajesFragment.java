/*
 * Connectivity gates each load. onResume either swaps the list for two progress views and asks the
 * presenter for trips, or shows the no-internet dialog. When the answer comes back, the progress
 * views give way to the list. An empty result raises a dialog whose OK button sends the user to
 * InicioFragment, and a non-empty one goes to the adapter. The tapped trip reaches the detail
 * screen through Singleton, and goToViaje only stacks that screen.
 */
package www.piedaterre.world.pat.ui.main.viajes;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import nucleus.factory.RequiresPresenter;

import org.jetbrains.annotations.Nullable;

import www.piedaterre.world.pat.R;
import www.piedaterre.world.pat.ui.BaseFragment;
import www.piedaterre.world.pat.ui.inicio.InicioFragment;
import www.piedaterre.world.pat.utils.Connectivity;

/**
 * Lists the user's trips. The presenter fetches them, listViajes shows the result, and tapping a
 * trip opens DetalleViajeFragment.
 */
@RequiresPresenter(ViajesPresenter.class)
public class ViajesFragment extends BaseFragment<ViajesPresenter>{

    RecyclerView recyclerViaje;
    ViajesRecycler recyclerAdapter = null;

    ProgressBar progress;
    ImageView progressConchita;

    @Override
    public void onAttach(@Nullable Context context) {
        super.onAttach(context);
        // Needed so onCreateOptionsMenu runs for this fragment and can clear the menu.
        setHasOptionsMenu(true);
    }

    public ViajesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_viajes,container,false);

        recyclerViaje = v.findViewById(R.id.recyclerViaje);
        progress = v.findViewById(R.id.progress);
        progressConchita = v.findViewById(R.id.progressConchita);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Hiding the list and showing both progress views here is undone by listViajes on success
        // or by the presenter's onError on failure.
        if(Connectivity.isConnected(getContext())){
            recyclerViaje.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            progressConchita.setVisibility(View.VISIBLE);

            getPresenter().buscaViajes();
        }
        else{
            errorConexion();
        }

        // The adapter is rebuilt on every resume with no list, so it shows zero rows until
        // listViajes fills it. The response arrives on the main thread only after onResume returns,
        // so the adapter is already set when listViajes runs.
        recyclerAdapter = new ViajesRecycler(this);

        recyclerViaje.setAdapter(recyclerAdapter);
    }

    public void listViajes(){

        // Runs on the main thread from the presenter's onNext. The progress views are hidden
        // whether or not any trips came back.
        recyclerViaje.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        progressConchita.setVisibility(View.GONE);

        // The count comes from the presenter's list, which onNext has just replaced with the
        // response data.
        if(getPresenter().listViajes.size() == 0){

            System.out.println("No hay viajes");

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setCancelable(true);
            builder.setTitle(R.string.start_travel);
            builder.setMessage(R.string.no_reservaciones);
            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    System.out.println("Regresa a Inicio");
                    Fragment frag = new InicioFragment();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    // replace without addToBackStack removes the trips screen from content_main,
                    // so back does not return to the empty list.
                    transaction.replace(R.id.content_main, frag, "Fragment");
                    transaction.commit();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();

            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            Button neutralButton = alert.getButton(DialogInterface.BUTTON_NEUTRAL);

            // The button exists only after show, so its color is set afterwards.
            nbutton.setTextColor(Color.parseColor("#B29F5A"));
            neutralButton.setTextColor(Color.parseColor("#B29F5A"));
        }
        else {
            // The adapter receives the presenter's list itself, not a copy, and
            // notifyDataSetChanged rebinds every row to it.
            recyclerAdapter.listTrips = getPresenter().listViajes;
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds the detail screen over content_main with a back-stack entry, so back removes it and
     * shows this list again. The trip to show is already in Singleton's tripSel.
     */
    public void goToViaje(){
        DetalleViajeFragment frag = new DetalleViajeFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("back");
        transaction.add(R.id.content_main, frag, "FragmentDetTrip");
        transaction.commit();
    }

    // region This is for the Menu Option
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        //Removing the menu items
        menu.clear();

        super.onCreateOptionsMenu(menu, inflater);
    }

    //endregion


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            // The busqAvan item is consumed by returning true, with no action taken. Any other
            // item goes to the superclass.
            case R.id.busqAvan:


                return true;
        }

        return super.onOptionsItemSelected(item);
    }
    
    void errorConexion(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(true);
        builder.setMessage(R.string.error_internet);
        builder.setPositiveButton("ok", null );

        AlertDialog alert = builder.create();
        alert.show();

        // Tinted after show, since the dialog creates its buttons when it is shown.
        Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);

        nbutton.setTextColor(Color.parseColor("#B29F5A"));
    }
}
