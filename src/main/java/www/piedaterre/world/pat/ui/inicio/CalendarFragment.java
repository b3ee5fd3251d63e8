/*
 * Lets the user pick a stay's date range on a calendar and hands that range to the screen that
 * opened it. The calendar is set to range mode from today onward, and it reselects the last saved
 * range kept in the shared Singleton. While the user picks, the labels show the range's ends as
 * day-month-year. On save, at least two selected days are required; the earliest and latest are
 * formatted both as year-month-day and as day-month-year and passed to the owner fragment chosen
 * by the "frag" argument, then stored in the Singleton so the next onResume restores them.
 */
package www.piedaterre.world.pat.ui.inicio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnRangeSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import www.piedaterre.world.pat.R;
import www.piedaterre.world.pat.ui.BaseFragment;
import www.piedaterre.world.pat.ui.propiedades.filtro.FiltroFragment;
import www.piedaterre.world.pat.utils.Singleton;

/**
 * The owner fragment arrives through the constructors rather than through arguments, which the
 * ValidFragment lint check reports; this annotation silences it.
 */
@SuppressLint("ValidFragment")
public class CalendarFragment extends BaseFragment<InicioPresenter> implements OnDateSelectedListener {

    /**
     * Bundle key for the owner selector read in saveDateSel: 1 means inicioFragment and 2 means
     * filtroFragment.
     */
    public static final String idFrag = "frag";

    MaterialCalendarView calendar;
    Button saveDate;

    /**
     * startDate, endDate, firstDay and lastDay hold the range's ends as last computed, whether by
     * the range listener or by saveDateSel.
     */
    Date startDate;
    Date endDate;
    /**
     * The startDay and endDay fields hold year-month-day text sent to the owner, and the show
     * fields hold day-month-year text for display.
     */
    String startDay;
    String endDay;
    String showstartDay;
    String showendDay;
    CalendarDay firstDay;
    CalendarDay lastDay;
    TextView fechaI;
    TextView fechaF;

    /**
     * Only the owner passed to the constructor in use is set; the other stays null, so the "frag"
     * argument must match the constructor used.
     */
    InicioFragment inicioFragment;
    FiltroFragment filtroFragment;
    InicioPresenter presenter;

    @SuppressLint("ValidFragment")
    public CalendarFragment(InicioFragment inicioFragment) {
        this.inicioFragment = inicioFragment;
    }

    public CalendarFragment(FiltroFragment filtroFragment) {
        this.filtroFragment = filtroFragment;
    }

    @Override
    public void onAttach(@Nullable Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);

    }

    private OnCalendarListener callback;

    public interface OnCalendarListener {
        void onCalendarSubmit(String firstDate, String lastDate);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutId(R.layout.calendar);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The views found here are used later by onResume, the listeners and saveDateSel, so
        // onResume depends on this running first.
        View v = inflater.inflate(R.layout.calendar, container, false);

        calendar = v.findViewById(R.id.calendarView);
        saveDate = v.findViewById(R.id.btnSaveDate);
        saveDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDateSel();
            }
        });

        fechaI=v.findViewById(R.id.fechaI);
        fechaF=v.findViewById(R.id.fechaF);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The current instant becomes the minimum date, so days before today cannot be picked.
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();

        calendar.setSelectionMode(MaterialCalendarView.SELECTION_MODE_RANGE);
        calendar.state().edit().setMinimumDate(date).commit();
        calendar.setDateTextAppearance(R.style.CustomDayTextAppearance);

        // savedFirstDay and savedLastDay are written together with savedDates in saveDateSel, so a
        // non-empty list means both ends are set.
        if(Singleton.getInstance().savedDates.size()>0) {
            calendar.selectRange(Singleton.getInstance().savedFirstDay, Singleton.getInstance().savedLastDay);
        }

        // A single-day tap is only logged; the labels change only when a whole range is chosen.
        calendar.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                System.out.println("Fecha seleccionada: "+date);
                Log.v("TAG", "DATE SELECTED"+date);
            }
        });

        // Fires once both ends of a range are chosen and refreshes the two labels from the sorted
        // selection.
        calendar.setOnRangeSelectedListener(new OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(@NonNull MaterialCalendarView widget, @NonNull List<CalendarDay> dates) {
                System.out.println("Primera Fecha seleccionada: "+ String.valueOf(dates.get(0)));
                System.out.println("Segunda Fecha seleccionada: "+String.valueOf(dates.get(1)));

                List<Date> listSDates= new ArrayList<Date>();
                for (CalendarDay selected : calendar.getSelectedDates()) listSDates.add(selected.getDate());

                // firstDay and lastDay are the earliest and the latest selected days, in whatever
                // order the widget holds the range.
                Collections.sort(listSDates);

                firstDay = CalendarDay.from(listSDates.get(0));
                lastDay = CalendarDay.from(listSDates.get(listSDates.size() - 1));

                startDate=firstDay.getDate();
                endDate=lastDay.getDate();

                // CalendarDay months are counted from zero here, hence the +1, and values below 10
                // get a leading zero: month index 2 and day 5 give "03" and "05".
                String year=String.valueOf(firstDay.getYear());
                String month;

                if(firstDay.getMonth()+1<10){
                    month="0"+ String.valueOf(firstDay.getMonth()+1);
                }
                else{
                    month=String.valueOf(firstDay.getMonth()+1);
                }

                String day;

                if(firstDay.getDay()<10){
                    day="0"+String.valueOf(firstDay.getDay());
                }
                else{
                    day=String.valueOf(firstDay.getDay());
                }
                String yearL=String.valueOf(lastDay.getYear());

                String monthL;

                if(lastDay.getMonth()+1<10){
                    monthL="0"+ String.valueOf(lastDay.getMonth()+1);
                }
                else{
                    monthL=String.valueOf(lastDay.getMonth()+1);
                }

                String dayL;

                if(lastDay.getDay()<10){
                    dayL="0"+ String.valueOf(lastDay.getDay());
                }
                else{
                    dayL=String.valueOf(lastDay.getDay());
                }

                // With those values startDay becomes year-03-05 while showstartDay becomes
                // 05-03-year, the same day in the two orders.
                startDay=year+"-"+month+"-"+day;
                endDay=yearL+"-"+monthL+"-"+dayL;

                showstartDay=day+"-"+month+"-"+year;
                showendDay=dayL+"-"+monthL+"-"+yearL;

                fechaI.setText(showstartDay);
                fechaF.setText(showendDay);

            }
        });

    }

    /**
     * Runs on the save button and recomputes both ends from the calendar's current selection,
     * using the same formatting as the range listener.
     */
    public void saveDateSel() {
        // With fewer than two selected days nothing is submitted and an alert is shown instead.
        // The earliest and the latest selected days are the range's ends.
        if(calendar.getSelectedDates().size()>1){
            System.out.println("2 fechas seleccionadas");

            List<Date> listDates= new ArrayList<Date>();
            for (CalendarDay selected : calendar.getSelectedDates()) listDates.add(selected.getDate());

            Collections.sort(listDates);

            firstDay = CalendarDay.from(listDates.get(0));
            lastDay = CalendarDay.from(listDates.get(listDates.size() - 1));

            startDate=firstDay.getDate();
            endDate=lastDay.getDate();

            String year=String.valueOf(firstDay.getYear());
            String month;

            if(firstDay.getMonth()+1<10){
                month="0"+ String.valueOf(firstDay.getMonth()+1);
            }
            else{
                month=String.valueOf(firstDay.getMonth()+1);
            }

            String day;

            if(firstDay.getDay()<10){
                day="0"+String.valueOf(firstDay.getDay());
            }
            else{
                day=String.valueOf(firstDay.getDay());
            }

            String yearL=String.valueOf(lastDay.getYear());

            String monthL;

            if(lastDay.getMonth()+1<10){
                monthL="0"+ String.valueOf(lastDay.getMonth()+1);
            }
            else{
                monthL=String.valueOf(lastDay.getMonth()+1);
            }

            String dayL;

            if(lastDay.getDay()<10){
                dayL="0"+ String.valueOf(lastDay.getDay());
            }
            else{
                dayL=String.valueOf(lastDay.getDay());
            }

            startDay=year+"-"+month+"-"+day;
            endDay=yearL+"-"+monthL+"-"+dayL;

            showstartDay=day+"-"+month+"-"+year;
            showendDay=dayL+"-"+monthL+"-"+yearL;

            // getInt returns 0 when the key is absent, and then neither owner is called, although
            // the range is still stored in the Singleton below.
            int idFrag=getArguments().getInt(CalendarFragment.idFrag);

            if(idFrag==1) {
                inicioFragment.loadCalendar(startDay, endDay, showstartDay, showendDay);
            }
            else if(idFrag==2){
                filtroFragment.loadCalendar(startDay, endDay,showstartDay, showendDay);
            }

        // Each save appends two more dates, so savedDates keeps growing; onResume only checks that
        // it is non-empty, while savedFirstDay and savedLastDay hold just the latest range.
        Singleton.getInstance().savedDates.add(startDate);
        Singleton.getInstance().savedDates.add(endDate);
        Singleton.getInstance().savedFirstDay = firstDay;
        Singleton.getInstance().savedLastDay = lastDay;
        }
        else{
            System.out.println("1 fecha seleccionadas");
            // Shown when the selection has fewer than two days; with a null listener, the "ok"
            // button just closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setCancelable(true);
            builder.setMessage(getResources().getString(R.string.alert_calendar));


            builder.setPositiveButton("ok", null);


            AlertDialog alert = builder.create();
            alert.show();

            // The buttons are fetched after show(), since AlertDialog creates them only once it is
            // shown.
            Button yes = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            Button neutral = alert.getButton(AlertDialog.BUTTON_NEUTRAL);

            yes.setTextColor(Color.parseColor("#B29F5A"));
            neutral.setTextColor(Color.parseColor("#B29F5A"));

        }
    }

    /**
     * This interface method only logs, and it is not the listener that onResume registers on the
     * calendar; that one is a separate anonymous listener.
     */
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        System.out.println("Fecha seleccionada: "+date);
        Log.v("TAG", "DATE SELECTED"+date);

    }


}
