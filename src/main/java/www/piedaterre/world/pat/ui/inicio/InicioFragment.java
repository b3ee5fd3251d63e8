/*
 * Home search screen that collects a city, a date range and adult and child counts, then opens a
 * property list fragment with those values as arguments. City data lives in a shared singleton
 * list. Tapping the city button shows a searchable dialog built from that list, or first asks the
 * presenter to fetch the list, and the presenter's response then hides the spinner and opens the
 * dialog. Dates arrive through the calendar callbacks and are stored in firstDate and lastDate.
 * The search button goes on only when an adult count, both dates and a city id are set and the
 * device is connected.
 */
package www.piedaterre.world.pat.ui.inicio;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItemAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.ItemFilterListener;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nucleus.factory.RequiresPresenter;

import org.jetbrains.annotations.Nullable;

import www.piedaterre.world.pat.R;
import www.piedaterre.world.pat.model.ciudad.Lugar;
import www.piedaterre.world.pat.ui.BaseFragment;
import www.piedaterre.world.pat.ui.propiedades.PropiedadFragment;
import www.piedaterre.world.pat.utils.Connectivity;
import www.piedaterre.world.pat.utils.Constants;
import www.piedaterre.world.pat.utils.Singleton;

@RequiresPresenter(InicioPresenter.class)
public class InicioFragment extends BaseFragment<InicioPresenter> implements CalendarFragment.OnCalendarListener , ItemFilterListener<SimpleItem> {

    Button ciudad, calendar, btnBuscar;
    TextView tvNumA, tvNumN;
    /**
     * firstDate and lastDate hold the range given by the calendar callbacks, and both must be
     * non-null before a search is allowed.
     */
    String firstDate, lastDate, fechaSelected;
    DatePickerFragment datePickerFragment;
    FragmentManager fragmentManager;
    FastItemAdapter fastAdapter;
    AlertDialog dialogCiudad;
    SearchView searchCity;
    private FastItemAdapter<SimpleItem> fastItemAdapter;
    /**
     * Guest counters, set to one adult and no children in onCreateView; the minus buttons never
     * take them below zero.
     */
    private int numA, numN;
    /**
     * Id of the chosen city; the int default of zero means none is picked, and the search check
     * rejects it.
     */
    int ciudadSelected;
    ImageView progressConchita;
    LinearLayout linearContent;
    ProgressBar progress;
    ListView lv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity's support fragment manager; the calendar, the date picker and the
        // property list are all shown through it.
        fragmentManager = getActivity().getSupportFragmentManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_inicio, container, false);

        tvNumA = v.findViewById(R.id.tvNumAdultos);
        tvNumN = v.findViewById(R.id.tvNumNinos);
        // Reset each time the view is created, so a recreated view starts again at one adult and
        // no children.
        numA = 1;
        numN = 0;
        tvNumA.setText(String.format("%d", numA));
        tvNumN.setText(String.format("%d", numN));

        linearContent = v.findViewById(R.id.linearContent);
        progress = v.findViewById(R.id.progress);
        progressConchita = v.findViewById(R.id.progressConchita);

        ciudad = v.findViewById(R.id.btnCiudad);
        ciudad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, only the error dialog shows. With cached cities the dialog opens at
                // once; otherwise the form is hidden behind the progress views until the
                // presenter's response opens the dialog.
                if(Connectivity.isConnected(getContext())){
                    if (Singleton.getInstance().listCiudades.size() > 0){
                        openCiudadDialogS();
                    }else{
                        // llamado WS
                        toggleView(true);
                        getPresenter().servicioCiudad();
                    }
                }else{
                    errorConexion();
                }
            }
        });

        calendar = v.findViewById(R.id.btnCalendar);
        calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCalendarDate();
            }
        });

        btnBuscar = v.findViewById(R.id.btnBuscar);
        btnBuscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs at least one adult, both dates and a nonzero city id; if any is missing,
                // the validation alert shows instead.
                if (numA != 0 && firstDate != null && lastDate != null && ciudadSelected != 0) {
                    Bundle args = new Bundle();
                    args.putInt("ciudad", ciudadSelected);
                    args.putString("tipoPropiedad", "all");
                    args.putString("fechaIni", firstDate);
                    args.putString("fechaFin", lastDate);
                    // Total party size, for example 2 adults and 1 child give 3.
                    args.putInt("cantidad", (numN + numA));
                    args.putInt("ninos", numN);
                    args.putInt("adultos", numA);
                    args.putString("tipoReserva", "-1");
                    // Two-letter language code of the device's default locale.
                    args.putString("lenguaje", Locale.getDefault().getLanguage());

                    if (Connectivity.isConnected(getContext())) {
                        PropiedadFragment frag = new PropiedadFragment();
                        frag.setArguments(args);
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // The property list is added on top of this fragment and put on the back
                        // stack, so back removes it and shows this form again.
                        transaction.addToBackStack(Constants.backPropiedades);
                        transaction.add(R.id.content_main, frag, Constants.fragmentPropiedades);
                        transaction.commit();
                    } else {
                        errorConexion();
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setCancelable(true);
                    builder.setMessage(getResources().getString(R.string.alert_validacion));
                    builder.setPositiveButton("ok", null);
                    AlertDialog alert = builder.create();
                    alert.show();
                    // AlertDialog buttons exist only after show(), so the colouring has to come
                    // after it.
                    Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    Button neutralButton = alert.getButton(AlertDialog.BUTTON_NEUTRAL);
                    positiveButton.setTextColor(Color.parseColor("#B29F5A"));
                    neutralButton.setTextColor(Color.parseColor("#B29F5A"));
                }
            }
        });

        // All four counter buttons share setHuespedes, which tells them apart by view id.
        ImageButton btnMinusA = v.findViewById(R.id.btnMinusA);
        btnMinusA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHuespedes(v);
            }
        });

        ImageButton btnPlusA = v.findViewById(R.id.btnPlusA);
        btnPlusA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHuespedes(v);
            }
        });

        ImageButton btnMinusN = v.findViewById(R.id.btnMinusN);
        btnMinusN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHuespedes(v);
            }
        });

        ImageButton btnPlusN = v.findViewById(R.id.btnPlusN);
        btnPlusN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHuespedes(v);
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void openCalendar(){
        datePickerFragment = DatePickerFragment.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, hence month+1: a picker month of 2 is shown as
                // 3.
                String selectedDate = dayOfMonth + " / " + (month+1) + " / " + year;
                fechaSelected = selectedDate;
                calendar.setText(fechaSelected);
            }
        });
        datePickerFragment.show(fragmentManager, "datePicker");
    }

    /**
     * Opens the range calendar with this fragment passed as its listener and an argument frag of
     * 1, adding it to the back stack under "back".
     */
    private void openCalendarDate(){
        Bundle args = new Bundle();
        args.putInt("frag",1);
        CalendarFragment dateFrag = new CalendarFragment(this);
        dateFrag.setArguments(args);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack("back");
        transaction.add(R.id.content_main, dateFrag,"CalendarFrag");
        transaction.commit();
    }

    public static String removeMarks(String input){
        // NFD splits accented letters into a base letter plus combining marks, and the regex then
        // drops the marks, so "Bogotá" becomes "Bogota".
        return Normalizer.normalize(input, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    /**
     * Builds the city chooser from Singleton.listCiudades, with each Lugar becoming a SimpleItem
     * that carries the city as name and the country as description. A click maps the name back to
     * its Lugar to get the id.
     */
    public void openCiudadDialogS(){
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        View convertView = getLayoutInflater().inflate(R.layout.recyler_ciudades, null);
        alertDialog.setView(convertView);

        searchCity = convertView.findViewById(R.id.searchCity);
        searchCity.setQueryHint(Html.fromHtml("<font color = #8C959B>" + getActivity().getResources().getString(R.string.busca_ciudad) + "</font>"));
        RecyclerView recyclerCities = convertView.findViewById(R.id.recyclerCities);

        Button btnClose = convertView.findViewById(R.id.btnclose);
        btnClose.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // dialogCiudad is assigned when the dialog is shown below, before any click can
                // reach this listener.
                dialogCiudad.dismiss();
            }
        });

        fastAdapter = new FastItemAdapter<>();
        recyclerCities.setAdapter(fastAdapter);

        List<SimpleItem> simpleItemList = new ArrayList<>();
        for (Lugar item : Singleton.getInstance().listCiudades) {
            SimpleItem simpleItem = new SimpleItem();
            simpleItem.withName(item.getCiudad());
            simpleItem.withDescription(item.getPais());
            simpleItemList.add(simpleItem);
        }

        fastAdapter.add(simpleItemList);
        fastAdapter.withSelectable(true);
        fastAdapter.withOnClickListener(new FastAdapter.OnClickListener<SimpleItem>() {
            @Override
            public boolean onClick(View v, IAdapter<SimpleItem> adapter, SimpleItem item, int position) {

                System.out.println("City Select" + position);
                SimpleItem simpleItem = adapter.getAdapterItem(position);
                Singleton.getInstance().citySelected = simpleItem.getName().getText().toString();

                Lugar city = null;
                // The first case-insensitive name match wins, so two places with the same city
                // name resolve to the earlier entry in the list.
                for (Lugar l : Singleton.getInstance().listCiudades) {
                    if (l.getCiudad().toLowerCase().equals(Singleton.getInstance().citySelected.toLowerCase())) {
                        city = l;
                        break;
                    }
                }

                ciudadSelected = city.getId();
                ciudad.setText(city.getCiudad() + " - " + city.getPais());
                if (dialogCiudad != null) dialogCiudad.dismiss();
                return true;
            }
        });

        fastAdapter.getItemFilter().withFilterPredicate(new IItemAdapter.Predicate<SimpleItem>() {
            @Override
            public boolean filter(SimpleItem item, CharSequence constraint) {
                // Both sides are stripped of accents and lowercased before a prefix test: "bog" or
                // "BOG" keeps "Bogotá", while "ota" does not.
                String limpio = removeMarks(item.getName().getText().toString()).toLowerCase();
                String txtLim = removeMarks(constraint.toString()).toLowerCase();

                boolean result = limpio.startsWith(txtLim);
                Log.i("List Filter", String.format("%s : %s", item.getName(), result));
                // true removes the item from the filtered list
                return !result;
            }
        });
        // show() builds the dialog and returns it; it is kept so the close button and item clicks
        // can dismiss it.
        dialogCiudad = alertDialog.show();

        searchCity.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each keystroke runs the filter predicate again over the adapter's items.
                fastAdapter.filter(s);
                return false;
            }
        });
        // Expands the search field so it is visible at once, then clears focus so it is not
        // focused when the dialog opens.
        searchCity.setIconified(false);
        searchCity.clearFocus();
    }

    /**
     * Minus buttons stop at zero, plus buttons have no upper limit, and both labels are refreshed
     * after any click.
     */
    public void setHuespedes(View view){
        switch(view.getId()){
            case R.id.btnMinusA:
                if(numA > 0) numA = numA -1;
                break;
            case R.id.btnPlusA:
                numA =  numA + 1;
                break;
            case R.id.btnMinusN:
                if(numN > 0) numN = numN -1;
                break;
            case R.id.btnPlusN:
                numN =  numN + 1;
                break;
        }

        tvNumA.setText(String.format("%d", numA));
        tvNumN.setText(String.format("%d", numN));
    }

    public void loadCalendar(String startDate, String endDate, String showsDate, String showfDate) {
        // Stores the range that is sent in the search arguments, shows a separately formatted pair
        // on the button, then closes the calendar through the activity's back handling.
        firstDate = startDate;
        lastDate = endDate;
        calendar.setText(showsDate + "/" + showfDate);
        getActivity().onBackPressed();
    }

    @Override
    public void onCalendarSubmit(String startDate, String endDate) {
        firstDate = startDate;
        lastDate = endDate;

        // Here the button shows the same strings that are sent as fechaIni and fechaFin.
        calendar.setText(firstDate + " / " + lastDate);
    }

    /**
     * Shared no-connection alert, used by the city button and the search button.
     */
    void errorConexion(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(true);
        builder.setMessage(R.string.error_internet);
        builder.setPositiveButton("ok", null);
        AlertDialog alert = builder.create();
        alert.show();
        Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(Color.parseColor("#B29F5A"));
    }

    /**
     * true hides the form and the search button behind the two progress views while cities load,
     * and false restores them. INVISIBLE keeps the form's layout space, where GONE would not.
     */
    void toggleView(boolean show){
        if(show){
            progress.setVisibility(View.VISIBLE);
            progressConchita.setVisibility(View.VISIBLE);

            linearContent.setVisibility(View.INVISIBLE);
            btnBuscar.setVisibility(View.INVISIBLE);
        }else{
            progressConchita.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);

            linearContent.setVisibility(View.VISIBLE);
            btnBuscar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void itemsFiltered(@android.support.annotation.Nullable CharSequence constraint, @android.support.annotation.Nullable List<SimpleItem> results) {
    }

    @Override
    public void onReset() {

    }
}
