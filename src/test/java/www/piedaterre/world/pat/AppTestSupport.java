/*
 * Drives the app's screens under Robolectric through helpers that the test classes import
 * statically. backend() must run before the app's client is first built, because it sets the
 * system property the client reads for its address. Most helpers click a view and then idle the
 * main looper, since server answers come from other threads and are delivered through that looper.
 * await repeats this until a condition holds. The city, date and search helpers act on whatever
 * fragment top() finds in content_main, so they must be called in the order a guest fills the
 * form.
 */
package www.piedaterre.world.pat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import backend.BackendServer;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import www.piedaterre.world.pat.ui.login.LoginActivity;
import www.piedaterre.world.pat.ui.main.MainActivity;
import www.piedaterre.world.pat.ui.propiedades.PropiedadFragment;
import www.piedaterre.world.pat.utils.Singleton;

/**
 * Shared by the tests: one backend stand-in on a free loopback port for the whole run, waiting
 * for answers that reach the main thread, and signing in through the launcher.
 */
public final class AppTestSupport {
    public static final String ANA = "ana.garcia@piedaterre.test";
    public static final String LUIS = "luis.perez@piedaterre.test";

    /**
     * Static and created once, so every test class in the run shares the same server and its data.
     */
    private static BackendServer server;

    /** The main screen opened by the last signIn, to leave the app and come back to it. */
    public static ActivityController<MainActivity> mainScreen;

    private AppTestSupport() {
    }

    /** Starts the backend once and points the app at it, before the app's client is built. */
    public static synchronized BackendServer backend() {
        if (server == null) {
            server = BackendServer.start(0);
            // Set only on the first start. BookingTest.unreachable briefly overrides it and then
            // puts this value back.
            System.setProperty("pat.backend.url", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (answers come from other threads). */
    public static void await(BooleanSupplier condition) {
        // The 15-second deadline counts from this call. The condition is checked after each idle,
        // so an answer already posted is seen without sleeping.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // Fails only after the deadline has passed and the condition has been checked once
            // more.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The short sleep gives other threads time to post their answers before the next
                // idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Fills the EditTexts inside a screenlet, in layout order. */
    public static void fill(ViewGroup group, String... values) {
        // A one-element array serves as a counter shared by the recursive calls, so values are
        // used in depth-first layout order across nested groups. For example, a login screenlet
        // with two fields gets the login first and then the password. More fields than values
        // throws ArrayIndexOutOfBoundsException, and extra values are ignored.
        int[] next = {0};
        fill(group, values, next);
    }

    private static void fill(ViewGroup group, String[] values, int[] next) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) ((EditText) child).setText(values[next[0]++]);
            else if (child instanceof ViewGroup) fill((ViewGroup) child, values, next);
        }
    }

    /** Signs in on the launcher and opens the main screen it starts. */
    public static MainActivity signIn(String login, String password) {
        backend();
        // Cleared first so that the await below waits for this sign-in's user, not for one left by
        // an earlier test.
        Singleton.getInstance().user = null;
        LoginActivity login1 = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ViewGroup screenlet = login1.findViewById(R.id.login_screenlet);
        fill(screenlet, login, password);
        clickSubmit(screenlet);
        // The login answer arrives off the main thread, and a non-null user marks success.
        await(() -> Singleton.getInstance().user != null);
        Intent next = shadowOf(login1).getNextStartedActivity();
        // Building MainActivity from the Intent that LoginActivity started keeps its extras. The
        // controller is kept so tests can pause and resume the screen.
        mainScreen = Robolectric.buildActivity(MainActivity.class, next).setup();
        return mainScreen.get();
    }

    /** Clicks the screenlet's button. */
    public static void clickSubmit(ViewGroup screenlet) {
        // Only direct children are searched, unlike fill, and the first Button found is clicked.
        for (int i = 0; i < screenlet.getChildCount(); i++) {
            if (screenlet.getChildAt(i) instanceof android.widget.Button) {
                screenlet.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no button");
    }

    /** Message of the dialog shown last, or null when none is showing. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so text from an earlier dialog that was closed is not
        // returned.
        if (dialog == null || !dialog.isShowing()) return null;
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The fragment shown last in the main screen's container. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T top(FragmentActivity activity) {
        // Idling first commits any pending fragment transactions before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast is unchecked, so a wrong expected type fails with ClassCastException where the
        // caller assigns the result.
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    /** Picks the city in the Inicio or Filtro picker through its search field. */
    public static void pickCity(FragmentActivity main, String typed) {
        form(main).findViewById(R.id.btnCiudad).performClick();
        // The picker dialog may appear only after a load, so this waits until its search field is
        // showing.
        await(() -> dialogView(R.id.searchCity) != null);
        ((SearchView) dialogView(R.id.searchCity)).setQuery(typed, false);
        View list = dialogView(R.id.recyclerCities);
        // The two pickers use different lists. If recyclerCities is absent, dialogView returns
        // null and the ListView branch is taken.
        if (list instanceof RecyclerView) {
            RecyclerView cities = (RecyclerView) list;
            // Waits until the query narrows the list to exactly one city, so the typed text must
            // match only one.
            await(() -> cities.getAdapter().getItemCount() == 1);
            // The RecyclerView has no layout yet, so it is measured and laid out at 480x800 to
            // create the view holder for position 0.
            cities.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            cities.layout(0, 0, 480, 800);
            cities.findViewHolderForAdapterPosition(0).itemView.performClick();
        } else {
            ListView cities = (ListView) dialogView(R.id.listCiudades);
            await(() -> cities.getAdapter().getCount() == 1);
            // With a null view, performItemClick still calls the list's item click listener for
            // position 0 and id 0.
            cities.performItemClick(null, 0, 0);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the stay's dates on the calendar opened from the form, days counted from today. */
    public static void pickDates(FragmentActivity main, int fromToday, int nights) {
        form(main).findViewById(R.id.btnCalendar).performClick();
        // form is read again after the click because the calendar screen is now the top fragment.
        View calendarScreen = form(main);
        MaterialCalendarView calendar = calendarScreen.findViewById(R.id.calendarView);
        // A guest taps the first and the last day.
        calendar.clearSelection();
        calendar.setDateSelected(day(fromToday), true);
        calendar.setDateSelected(day(fromToday + nights), true);
        calendarScreen.findViewById(R.id.btnSaveDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the fragment shown last. */
    public static View form(FragmentActivity main) {
        return ((Fragment) top(main)).getView();
    }

    public static CalendarDay day(int fromToday) {
        Calendar day = Calendar.getInstance();
        // add rolls over month and year ends, so a value such as day(40) is valid in any month.
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        return CalendarDay.from(day);
    }

    /** The search form's date text for a day counted from today. */
    public static String date(int fromToday) {
        // Locale.US keeps the digits ASCII whatever the default locale is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day(fromToday).getDate());
    }

    /** Searches from the Inicio form and waits for the results. */
    public static PropiedadFragment search(MainActivity main, String city, int fromToday, int nights) {
        pickCity(main, city);
        pickDates(main, fromToday, nights);
        form(main).findViewById(R.id.btnBuscar).performClick();
        PropiedadFragment results = top(main);
        // A non-null filtroListProp marks the search answer's arrival. Callers read listProp after
        // this point.
        await(() -> results.getPresenter().filtroListProp != null);
        return results;
    }

    /** Row view of a list, laid out as on a 480x800 screen when it is not yet. */
    public static View row(RecyclerView list, int position) {
        // Lays out only when the holder is missing, so a list already laid out keeps its scroll
        // state.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            // AT_MOST 8000 lets a long list measure taller than the screen, so far rows also get
            // holders. The measured height is then used for layout.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 480, list.getMeasuredHeight());
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the positive button of the dialog shown last. */
    public static void dialogOk() {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling applies what the button's listener posted, such as navigation, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null while no dialog is showing, which lets await poll it.
        return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
    }

    public static String text(Fragment screen, int id) {
        // Throws NullPointerException when the fragment has no view or the id is not in it.
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
