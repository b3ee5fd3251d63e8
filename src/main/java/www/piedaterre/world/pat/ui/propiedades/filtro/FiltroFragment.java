/*
 * Gathers search criteria for properties and passes them in a Bundle to the properties screen. The
 * criteria are city, stay dates, adult and child counts, property type and booking type. City
 * choices come from Singleton's cached list; if that cache is empty, the presenter is asked to
 * fetch the cities. Property types come from the presenter's listTipoProp. Dates arrive through
 * loadCalendar from the CalendarFragment that openCalendarDate pushes. The search button checks
 * that adults, both dates and a city are set, then removes this fragment, pops the back stack and
 * has the PropiedadFragment reload with the new arguments.
 */
package www.piedaterre.world.pat.ui.propiedades.filtro;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nucleus.factory.RequiresPresenter;

import org.jetbrains.annotations.Nullable;

import www.piedaterre.world.pat.R;
import www.piedaterre.world.pat.model.ciudad.Lugar;
import www.piedaterre.world.pat.model.propiedad.filtro.TipoProp;
import www.piedaterre.world.pat.ui.BaseFragment;
import www.piedaterre.world.pat.ui.inicio.CalendarFragment;
import www.piedaterre.world.pat.ui.inicio.DatePickerFragment;
import www.piedaterre.world.pat.ui.propiedades.PropiedadFragment;
import www.piedaterre.world.pat.utils.Connectivity;
import www.piedaterre.world.pat.utils.Constants;
import www.piedaterre.world.pat.utils.Singleton;

@RequiresPresenter(FiltroPresenter.class)
public class FiltroFragment extends BaseFragment<FiltroPresenter> {

    /**
     * tipoRoom holds "1", "0" or "-1" from setRoom, and tipoPropSel holds the type code from
     * setTipoRoom. Both stay null until chosen and are put into the Bundle as they are, because
     * the search check does not look at them.
     */
    String tipoRoom, tipoPropSel;
    /**
     * 0 means no city has been chosen, and the search button will not run while it is 0.
     */
    int ciudadSelected;
    /**
     * Raw start and end dates from loadCalendar, sent as fechaIni and fechaFin. They stay null
     * until the calendar returns a range.
     */
    String firstDate, lastDate;
    String fechaSelected;

    TextView tvNumN, tvNumA;
    /**
     * Guest counters, reset to 1 adult and 0 children every time the view is created. After that
     * only setHuespedes changes them.
     */
    private int numN, numA;

    Button ciudad, calendar, tipoHab, hab;
    ListView lv;
    SearchView searchCity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutId(R.layout.fragment_filtro);
        setHasOptionsMenu(true);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_filtro, container, false);

        tvNumA = v.findViewById(R.id.tvNumAdultos);
        tvNumN = v.findViewById(R.id.tvNumNinos);

        numA = 1;
        numN = 0;

        tvNumA.setText(String.format("%d", numA));
        tvNumN.setText(String.format("%d", numN));

        ciudad = v.findViewById(R.id.btnCiudad);
        ciudad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When there is no connection, a tap only shows the connection alert.
                if (Connectivity.isConnected(getContext())){
                    if (Singleton.getInstance().listCiudades.size() > 0){
                        openCiudadDialog();
                    } else {
                        // The city button is disabled while the presenter fetches cities, so
                        // further taps on it are ignored meanwhile.
                        v.setEnabled(false);
                        getPresenter().servicioCiudad();
                    }
                } else {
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

        Button buscar = v.findViewById(R.id.btnBuscar);
        buscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four must be set. For example, 2 adults with both dates and a chosen city
                // pass, while 0 adults or a missing date shows the validation alert.
                if (numA != 0 && firstDate != null && lastDate != null  && ciudadSelected != 0){
                    Bundle extras = new Bundle();

                    extras.putInt("ciudad", ciudadSelected);
                    extras.putString("tipoPropiedad", tipoPropSel);
                    extras.putString("fechaIni", firstDate);
                    extras.putString("fechaFin", lastDate);
                    // cantidad is the total number of guests, e.g. 2 adults and 1 child give 3.
                    extras.putInt("cantidad", numN+numA);
                    extras.putInt("ninos", numN);
                    extras.putInt("adultos", numA);
                    extras.putString("tipoReserva", tipoRoom);
                    // The device's language code, such as "es" or "en".
                    extras.putString("lenguaje", Locale.getDefault().getLanguage());

                    // The filter screen is removed by its tag and the back stack is popped before
                    // the properties fragment is updated.
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    Fragment fragment = fragmentManager.findFragmentByTag("FragmentFiltro");
                    FragmentTransaction trans = fragmentManager.beginTransaction();
                    trans.remove(fragment);
                    trans.commit();
                    fragmentManager.popBackStack();

                    Fragment fragmentProps = fragmentManager.findFragmentByTag(Constants.fragmentPropiedades);

                    // If no fragment carries the properties tag, the collected criteria are
                    // dropped and nothing reloads.
                    if (fragmentProps != null) {
                        ((PropiedadFragment) fragmentProps).setArguments(extras);
                        ((PropiedadFragment) fragmentProps).loadPropiedadesBloq();
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setCancelable(true);
                    builder.setMessage(getResources().getString(R.string.alert_validacion));
                    builder.setPositiveButton("ok",null);

                    AlertDialog alert = builder.create();
                    alert.show();

                    Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    Button neutralButton = alert.getButton(DialogInterface.BUTTON_NEUTRAL);

                    // Both dialog buttons get the same text color that the other alerts in this
                    // class use.
                    positiveButton.setTextColor(Color.parseColor("#B29F5A"));
                    neutralButton.setTextColor(Color.parseColor("#B29F5A"));
                }

            }
        });

        ImageButton btnMinusA = v.findViewById(R.id.btnMinusA);
        btnMinusA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four counter buttons share setHuespedes, which tells them apart by view id.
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


        tipoHab = v.findViewById(R.id.btnLooking);

        tipoHab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setTipoRoom reads the presenter's listTipoProp, so that list has to be loaded
                // before its dialog is built.
                getPresenter().buscaTipoProp();
            }
        });

        hab = v.findViewById(R.id.btnHab);
        hab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRoom();
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void openCalendar(){
        DatePickerFragment newFragment = DatePickerFragment.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String selectedDate = dayOfMonth + " / " + (monthOfYear + 1) + " / " + year;
                fechaSelected = selectedDate;
                calendar.setText(selectedDate);
            }
        });

        newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
    }

    private void openCalendarDate() {

        Bundle extras = new Bundle();
        extras.putInt("frag", 2);

        // The calendar receives this fragment instance. loadCalendar below stores the chosen range
        // and goes back, which removes the calendar.
        CalendarFragment dateFrag = new CalendarFragment(this);
        dateFrag.setArguments(extras);

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Adding the calendar to the back stack lets back navigation, including the onBackPressed
        // call in loadCalendar, remove it and return to the filter.
        transaction.addToBackStack("back");
        // The calendar is added rather than replacing the filter, so the filter stays underneath
        // with its fields and counters unchanged.
        transaction.add(R.id.content_main, dateFrag, "CalendarFrag");
        transaction.commit();

    }

    /**
     * Shows the cached cities in a searchable list dialog. With an empty cache the list would be
     * empty, which is why the city button fetches first in that case.
     */
    public void openCiudadDialog(){

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        final View convertView =  getLayoutInflater().inflate(R.layout.fragment_ciudades, null);
        alertDialog.setView(convertView);

        lv = convertView.findViewById(R.id.listCiudades);
        Button btnClose = convertView.findViewById(R.id.btnclose);

        searchCity = convertView.findViewById(R.id.searchCity);
        searchCity.setQueryHint(getActivity().getResources().getString(R.string.busca_ciudad));

        final ArrayList<String> nameCities = new ArrayList<>();
        final ArrayList<String> nameCountries = new ArrayList<>();

        final String [] cities = new String[Singleton.getInstance().listCiudades.size()];

        // nameCities and nameCountries are filled in step, so index i gives a city together with
        // its country.
        for(int i = 0;i< Singleton.getInstance().listCiudades.size();i++) {
            Lugar place =  Singleton.getInstance().listCiudades.get(i);
            nameCities.add(place.getCiudad());
            nameCountries.add(place.getPais());
            cities[i] = place.getCiudad();

        }

        // Each row in the list stores city name and country
        List<Map<String,String>> data = new ArrayList<>();

        for(int i=0;i<nameCities.size();i++){
            Map<String, String> datum = new HashMap<>(2);
            datum.put("title", nameCities.get(i));
            datum.put("subtitle", nameCountries.get(i));
            data.add(datum);
        }


        // The "title" and "subtitle" keys are bound to R.id.lugar and R.id.text2 in each row
        // layout.
        final SimpleAdapter adapter = new SimpleAdapter(getContext(), data,  R.layout.layout_ciudad_row, new String[]{ "title","subtitle"}, new int[]{R.id.lugar,R.id.text2});

        lv.setDivider(this.getResources().getDrawable(R.drawable.divider_white));
        lv.setAdapter(adapter);
        // show() builds and displays the dialog in one call. The returned dialog is kept so that
        // item clicks and the close button can dismiss it.
        final AlertDialog dialogCiudad = alertDialog.show();


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id){

                System.out.println("City Select"+position);

                // The list may be filtered, so look the city up by its name
                HashMap<String,String> mapCity = (HashMap<String, String>) parent.getAdapter().getItem(position);
                String nameCity = mapCity.get("title");

                Lugar city = null;

                for (Lugar item : Singleton.getInstance().listCiudades){
                    // The name matches ignoring case, and the country tells apart cities of one name.
                    if (item.getCiudad().toLowerCase().equals(nameCity.toLowerCase()) && item.getPais().equals(mapCity.get("subtitle"))){
                        city = item;
                        break;
                    }
                }

                // ciudadSelected takes the matched city's id, and the button shows the choice as
                // "City - Country".
                ciudadSelected = city.getId();
                ciudad.setText(city.getCiudad()  + " - " + city.getPais());

                dialogCiudad.dismiss();

            }
        });


        searchCity.setQueryHint(getActivity().getResources().getString(R.string.busca_ciudad));

        searchCity.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String txt) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String txt) {
                // The SimpleAdapter filter narrows the rows to those that match the typed text.
                // Returning false leaves the default SearchView handling in place.
                adapter.getFilter().filter(txt);

                return false;
            }
        });

        // The search field is expanded and then its focus is cleared, so it opens ready to type in
        // without holding focus.
        searchCity.setIconified(false);

        searchCity.clearFocus();

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialogCiudad.dismiss();
            }
        });
    }


    /**
     * Builds a plain list dialog from the presenter's listCiudades. The clicked index maps
     * straight back into that list, because items were built from it in the same order.
     */
    public void listCiudad(){

        ArrayList<CharSequence> chars = new ArrayList<>();

        for (Lugar lugar : getPresenter().listCiudades){
            chars.add(lugar.getCiudad());
        }

        final CharSequence[] items = chars.toArray(new CharSequence[chars.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(getResources().getString(R.string.select_city));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Lugar city = getPresenter().listCiudades.get(which);
                ciudadSelected = city.getId();

                // The button shows only the city name here, not the "City - Country" form that
                // openCiudadDialog uses.
                ciudad.setText(items[which]);

            }
        });

        AlertDialog alert = builder.create();
        alert.show();

        Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        Button neutralButton = alert.getButton(DialogInterface.BUTTON_NEUTRAL);

        positiveButton.setTextColor(Color.parseColor("#B29F5A"));
        neutralButton.setTextColor(Color.parseColor("#B29F5A"));

    }

    /**
     * One handler serves all four counter buttons. Decrements stop at 0 and increments have no
     * upper limit. For example, adults at 1 plus a minus tap gives 0, and the search check then
     * blocks until adults go back up.
     */
    public void setHuespedes(View v){
        switch (v.getId()){
            case R.id.btnMinusA:
                if (numA > 0)
                    numA --;
                break;
            case R.id.btnPlusA:
                numA ++;
                break;
            case R.id.btnMinusN:
                if (numN > 0)
                    numN --;
                break;
            case R.id.btnPlusN:
                numN ++;
                break;
        }

        tvNumA.setText(String.format("%d", numA));
        tvNumN.setText(String.format("%d", numN));
    }

    /**
     * Shows the presenter's property types in a custom list dialog, with an icon beside each
     * description.
     */
    public void setTipoRoom(){

        ArrayList<String> chars = new ArrayList<>();

        for (TipoProp tipo : getPresenter().listTipoProp){
            chars.add(tipo.getDescripcion());
        }

        ArrayList<Integer> nameImgs = new ArrayList<>();

        // The icons are paired with the type labels by position in the adapter: house, building,
        // building, then all.
        nameImgs.add(R.drawable.ic_casa_white);
        nameImgs.add(R.drawable.ic_edificio_white);
        nameImgs.add(R.drawable.ic_edificio_white);
        nameImgs.add(R.drawable.ic_all_white);

        final Dialog dialog = new Dialog(getActivity());

        View viewD = getLayoutInflater().inflate(R.layout.fragment_list_filtro, null);

        // The window background is made transparent, so only the inflated layout's own shape
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ListView lv = viewD.findViewById(R.id.listFiltro);
        Button btnClose = viewD.findViewById(R.id.btnclose);

        TipoPropListAdapter adapter = new TipoPropListAdapter(getActivity(), chars, nameImgs);

        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

                // position indexes listTipoProp directly, because the labels were built from that
                // list in the same order.
                TipoProp prop = getPresenter().listTipoProp.get(position);
                tipoPropSel = prop.getTipo();

                // A type equal to the localized "all" string is sent as the literal "all", so the
                // value sent is the same in every device language.
                if (prop.getTipo().equals(getResources().getString(R.string.all)))
                    tipoPropSel = "all";
                if (prop.getTipo().equals("hotelboutique"))
                    tipoPropSel = "hotelboutique";

                // The button shows the readable description, while tipoPropSel keeps the type
                // code.
                tipoHab.setText(prop.getDescripcion());
                dialog.dismiss();

            }
        });

        dialog.setContentView(viewD);
        dialog.show();
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    public void setRoom(){

        // The labels come from string resources, so their text follows the device language. The
        // click handler compares against the same resources to choose a code.
        final ArrayList<String> listRooms = new ArrayList<>();
        listRooms.add(getResources().getString(R.string.room));
        listRooms.add(getResources().getString(R.string.comp));
        listRooms.add(getResources().getString(R.string.all));

        ArrayList<String> chars = new ArrayList<>();

        for (String room : listRooms){
            chars.add(room);
        }

        // The icons line up by position with the three labels: room, complete property, all.
        ArrayList<Integer> nameImgs = new ArrayList<>();
        nameImgs.add(R.drawable.ic_bed_white);
        nameImgs.add(R.drawable.ic_casa_white);
        nameImgs.add(R.drawable.ic_all_white);
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View viewD = getLayoutInflater().inflate(R.layout.fragment_list_filtro, null);
        ListView lv = viewD.findViewById(R.id.listFiltro);
        Button btnClose = viewD.findViewById(R.id.btnclose);

        TipoPropListAdapter adapter = new TipoPropListAdapter(getActivity(), chars, nameImgs);

        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                String room = listRooms.get(position);
                // "1" = room, "0" = complete property, "-1" = all
                if (room.equals(getResources().getString(R.string.room)))
                    tipoRoom = "1";
                else if (room.equals(getResources().getString(R.string.comp)))
                    tipoRoom = "0";
                else
                    tipoRoom = "-1";
                // The button shows the localized label, while tipoRoom keeps the numeric code sent
                // with the search.
                hab.setText(room);
                dialog.dismiss();
            }
        });

        dialog.setContentView(viewD);
        dialog.show();
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared, so this screen shows no option items.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * startDate and endDate are kept for the search Bundle. showsDate and showfDate are only
     * displayed, joined as "start/end".
     */
    public void loadCalendar(String startDate, String endDate, String showsDate, String showfDate) {
        firstDate = startDate;
        lastDate = endDate;

        calendar.setText(showsDate  + "/" +  showfDate);

        // Going back pops the calendar that openCalendarDate pushed, which returns the user to
        // this screen.
        getActivity().onBackPressed();

    }

    /**
     * Shown when the city button is tapped without a network connection.
     */
    void errorConexion() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(true);
        builder.setMessage(R.string.error_internet);
        builder.setPositiveButton("ok", null);

        AlertDialog alert = builder.create();
        alert.show();

        Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(Color.parseColor("#B29F5A"));
    }



}
