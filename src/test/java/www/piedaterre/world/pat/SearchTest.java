/*
 * Checks the search side of the app: the drawer and titles, the city picker, the form's checks,
 * the calendar range, how results react to bookings, and the filter screen. Each test signs in
 * anew but shares one Singleton. Values such as the saved dates and the city list carry over
 * unless a test clears them, as the city picker test does.
 */
package www.piedaterre.world.pat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.piedaterre.world.pat.AppTestSupport.*;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.ListView;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import www.piedaterre.world.pat.model.propiedad.Propiedad;
import www.piedaterre.world.pat.model.reservacion.ReservacionRequest;
import www.piedaterre.world.pat.api.RequestsService;
import www.piedaterre.world.pat.ui.inicio.InicioFragment;
import www.piedaterre.world.pat.ui.main.MainActivity;
import www.piedaterre.world.pat.ui.main.terms.TermsFragment;
import www.piedaterre.world.pat.ui.propiedades.PropiedadFragment;
import www.piedaterre.world.pat.ui.propiedades.filtro.FiltroFragment;
import www.piedaterre.world.pat.utils.Singleton;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Collects names in presenter order, read from listProp rather than from the views.
     */
    private static List<String> names(PropiedadFragment results) {
        List<String> names = new ArrayList<>();
        for (Propiedad p : results.getPresenter().listProp) names.add(p.getNombre());
        return names;
    }

    @Test
    public void mainOpensInicioAndTheDrawerSwitchesAndLocks() {
        MainActivity main = signIn(ANA, "ana12345");
        assertTrue(top(main) instanceof InicioFragment);
        assertEquals(main.getString(R.string.inicio), main.getTitle().toString());

        NavigationView nav = main.findViewById(R.id.nav_view);
        // Calls the listener directly instead of clicking in the drawer.
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_terms));
        assertTrue(top(main) instanceof TermsFragment);
        assertEquals(main.getString(R.string.terminos), main.getTitle().toString());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Disabling locks the start drawer closed, and enabling unlocks it again.
        main.enableNavigation(false, null, null);
        assertFalse(main.getNavigationEnabled());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));
        main.enableNavigation(true, null, null);
        assertTrue(main.getNavigationEnabled());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START));
    }

    @Test
    public void cityPickerIsBlindToAccentsAndCase() {
        // A fresh empty list means the count below includes only cities loaded during this test.
        Singleton.getInstance().listCiudades = new ArrayList<>();
        MainActivity main = signIn(ANA, "ana12345");
        // Upper case with no accent still finds Bogotá, so the filter ignores case and accents.
        pickCity(main, "BOGO");
        assertEquals("Bogotá - Colombia", text(main, R.id.btnCiudad));
        // The Singleton list holds every loaded city, not only the single match.
        assertEquals(5, Singleton.getInstance().listCiudades.size());
    }

    @Test
    public void searchNeedsEveryFieldAndGuestsNeverGoBelowZero() {
        MainActivity main = signIn(ANA, "ana12345");
        main.findViewById(R.id.btnBuscar).performClick();
        assertEquals(main.getString(R.string.alert_validacion), dialogMessage());

        pickCity(main, "ciudad de");
        pickDates(main, 20, 2);
        // Two minus presses end at 0, and the count never goes below it.
        main.findViewById(R.id.btnMinusA).performClick();
        main.findViewById(R.id.btnMinusA).performClick();
        assertEquals("0", text(main, R.id.tvNumAdultos));
        // Zero adults fails validation too, and the form stays on Inicio.
        main.findViewById(R.id.btnBuscar).performClick();
        assertEquals(main.getString(R.string.alert_validacion), dialogMessage());
        assertTrue(top(main) instanceof InicioFragment);

        // One adult completes the form, and the search runs.
        main.findViewById(R.id.btnPlusA).performClick();
        main.findViewById(R.id.btnBuscar).performClick();
        PropiedadFragment results = top(main);
        await(() -> results.getPresenter().filtroListProp != null);
        assertEquals(4, results.getPresenter().listProp.size());
        assertEquals(4, ((android.support.v7.widget.RecyclerView) main.findViewById(R.id.recyclerProp)).getAdapter().getItemCount());
        // Leaving the app and coming back shows the same results.
        mainScreen.pause().resume();
        // The count is the same after pause and resume, so the results survive leaving the app.
        assertEquals(4, ((android.support.v7.widget.RecyclerView) main.findViewById(R.id.recyclerProp)).getAdapter().getItemCount());
    }

    @Test
    public void calendarSavesARangeAndRefusesASingleDay() {
        MainActivity main = signIn(ANA, "ana12345");
        main.findViewById(R.id.btnCalendar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialCalendarView calendar = main.findViewById(R.id.calendarView);
        // A single selected day is not a range, and save refuses it with alert_calendar.
        calendar.setSelectedDate(day(5));
        main.findViewById(R.id.btnSaveDate).performClick();
        assertEquals(main.getString(R.string.alert_calendar), dialogMessage());

        // Adding day 8 gives a range from day 5 to day 8.
        calendar.setDateSelected(day(8), true);
        main.findViewById(R.id.btnSaveDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top(main) instanceof InicioFragment);
        assertEquals(day(5), Singleton.getInstance().savedFirstDay);
        assertEquals(day(8), Singleton.getInstance().savedLastDay);

        main.findViewById(R.id.btnCalendar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialCalendarView reopened = form(main).findViewById(R.id.calendarView);
        // The 4 selected dates are days 5, 6, 7 and 8, so the reopened calendar draws the middle
        // days as well.
        assertEquals(4, reopened.getSelectedDates().size());
        // Saved again as it comes back, the range keeps its ends and its labels.
        form(main).findViewById(R.id.btnSaveDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(day(8), Singleton.getInstance().savedLastDay);
        // The button joins both ends, in dd-MM-yyyy, with a slash.
        assertEquals(shown(5) + "/" + shown(8), text(main, R.id.btnCalendar));
        // Leaving the app and coming back to the picker draws the range again with its ends.
        main.findViewById(R.id.btnCalendar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        mainScreen.pause().resume();
        assertEquals(shown(8), text(AppTestSupport.<Fragment>top(main), R.id.fechaF));
    }

    private static String shown(int fromToday) {
        // Uses the same pattern as the app's date labels, with Locale.US for ASCII digits.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(day(fromToday).getDate());
    }

    @Test
    public void resultsDropAPropertyWhoseLastRoomIsTakenAndEmptyResultsGoBack() {
        MainActivity main = signIn(ANA, "ana12345");
        // Books one room directly through the client for days 40 to 43, without going through the
        // screens.
        ReservacionRequest booking = new ReservacionRequest();
        booking.setFk_Propiedad(102);
        booking.setFk_habitaciones(new int[]{1022});
        booking.setFk_huesped(30003);
        booking.setFechaInicio(date(40));
        booking.setFechaFin(date(43));
        // blockingFirst waits for the answer, and the property id it echoes confirms the booking.
        assertEquals(102, RequestsService.getClient().reserva(booking).blockingFirst().getData().getFk_Propiedad());

        // Day 41 for one night falls inside that booking, so the property drops from the results
        // and 3 remain.
        PropiedadFragment results = search(main, "ciudad", 41, 1);
        assertFalse(names(results).contains("Departamento Condesa"));
        assertEquals(3, names(results).size());

        main.onBackPressed();
        // Twelve more btnPlusN presses leave no property that fits, so the results come back
        // empty.
        for (int i = 0; i < 12; i++) main.findViewById(R.id.btnPlusN).performClick();
        main.findViewById(R.id.btnBuscar).performClick();
        PropiedadFragment none = top(main);
        await(() -> none.getPresenter().filtroListProp != null);
        // Empty results show alert_prop, and confirming it goes back to Inicio.
        assertEquals(main.getString(R.string.alert_prop), dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(top(main) instanceof InicioFragment);
    }

    @Test
    public void filterSearchReloadsTheResults() {
        MainActivity main = signIn(ANA, "ana12345");
        PropiedadFragment results = search(main, "ciudad", 60, 2);
        assertEquals(4, names(results).size());

        // Opens the filter screen from the options menu.
        shadowOf(main).clickMenuItem(R.id.busqAvan);
        assertTrue(top(main) instanceof FiltroFragment);
        pickCity(main, "ciudad");
        pickDates(main, 60, 2);
        form(main).findViewById(R.id.btnLooking).performClick();
        await(() -> dialogView(R.id.listFiltro) != null);
        ((ListView) dialogView(R.id.listFiltro)).performItemClick(null, 2, 2);
        form(main).findViewById(R.id.btnHab).performClick();
        ((ListView) dialogView(R.id.listFiltro)).performItemClick(null, 0, 0);
        form(main).findViewById(R.id.btnBuscar).performClick();

        // The same results fragment is refilled, so it is polled until its list narrows to one.
        await(() -> results.getPresenter().listProp != null && results.getPresenter().listProp.size() == 1);
        assertEquals("Hotel Boutique Roma", names(results).get(0));
        assertTrue(top(main) instanceof PropiedadFragment);
    }
}
