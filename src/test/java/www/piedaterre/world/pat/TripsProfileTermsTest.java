/*
 * Signs in as one of the seeded guests from AppTestSupport and walks the main activity's
 * navigation drawer to the trips, profile and terms screens, checking what each one shows. Every
 * test follows the same path: signIn gives the MainActivity, and open selects a drawer item and
 * returns the fragment now on top. Then await waits on a view condition, because the lists and the
 * profile are not filled in at once.
 */
package www.piedaterre.world.pat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.piedaterre.world.pat.AppTestSupport.*;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.liferay.mobile.screens.context.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.piedaterre.world.pat.ui.inicio.InicioFragment;
import www.piedaterre.world.pat.ui.main.MainActivity;
import www.piedaterre.world.pat.ui.main.perfil.PerfilFragment;
import www.piedaterre.world.pat.ui.main.terms.DetalleSection;
import www.piedaterre.world.pat.ui.main.viajes.DetalleViajeFragment;
import www.piedaterre.world.pat.ui.main.viajes.ViajesFragment;
import www.piedaterre.world.pat.utils.Singleton;

@RunWith(RobolectricTestRunner.class)
public class TripsProfileTermsTest {

    /**
     * Passes the drawer's MenuItem straight to onNavigationItemSelected, as a tap would, and
     * returns top(main). T is only a cast at the caller's assignment, so if another fragment is on
     * top the test fails there with a ClassCastException.
     */
    private static <T extends Fragment> T open(MainActivity main, int item) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(item));
        return top(main);
    }

    @Test
    public void tripsAreListedAndOpen() {
        MainActivity main = signIn(LUIS, "luis12345");
        ViajesFragment trips = open(main, R.id.nav_viajes);
        RecyclerView list = trips.getView().findViewById(R.id.recyclerViaje);
        await(() -> list.getAdapter().getItemCount() > 0);
        View first = row(list, 0);
        assertEquals("Departamento Condesa", ((TextView) first.findViewById(R.id.nomPropViaj)).getText().toString());

        // Clicking the first row is expected to put DetalleViajeFragment on top.
        first.performClick();
        DetalleViajeFragment detail = top(main);
        assertEquals("Departamento Condesa", text(detail, R.id.nomPropDet));
        assertEquals("Ciudad de México, México", text(detail, R.id.lugarDet));
        assertEquals("2027-03-10 - 2027-03-14", text(detail, R.id.fechasDet));
        assertEquals("$3120.00 USD", text(detail, R.id.price));
    }

    @Test
    public void aGuestWithoutTripsIsSentToSearch() {
        MainActivity main = signIn(ANA, "ana12345");
        open(main, R.id.nav_viajes);
        // The dialog text is compared with the no_reservaciones resource, and pressing OK must
        // leave InicioFragment on top.
        await(() -> main.getString(R.string.no_reservaciones).equals(dialogMessage()));
        dialogOk();
        assertTrue(top(main) instanceof InicioFragment);
    }

    @Test
    public void profileComesFromTheServerOrFromTheSignedInUser() {
        MainActivity main = signIn(LUIS, "luis12345");
        PerfilFragment perfil = open(main, R.id.nav_perfil);
        await(() -> perfil.getView().findViewById(R.id.linearContent).getVisibility() == View.VISIBLE);
        assertEquals(LUIS, text(perfil, R.id.email));
        assertEquals("Pérez", text(perfil, R.id.lastname));
        // Only the length is checked, but more than one character tells a phone number from the
        // server apart from the single "-" that the fallback below shows.
        assertTrue(text(perfil, R.id.phone).length() > 1);
        assertEquals(View.VISIBLE, perfil.getView().findViewById(R.id.imgDefault).getVisibility());

        perfil.getView().findViewById(R.id.btnGoPerfil).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());

        // Gson's fromJson accepts unquoted names and single quotes here. For this user, with id
        // 99999, the screen is expected to fall back to the user's own email and first name and to
        // show "-" for the phone.
        Singleton.getInstance().user = new Gson().fromJson(
                "{id: 99999, email: 'sin@perfil.test', firstName: 'Sin', lastName: 'Perfil'}", User.class);
        PerfilFragment fallback = open(main, R.id.nav_perfil);
        await(() -> fallback.getView().findViewById(R.id.linearContent).getVisibility() == View.VISIBLE);
        assertEquals("sin@perfil.test", text(fallback, R.id.username));
        assertEquals("Sin", text(fallback, R.id.name));
        assertEquals("-", text(fallback, R.id.phone));
    }

    @Test
    public void eachTermsSectionShowsItsOwnTerms() {
        MainActivity main = signIn(ANA, "ana12345");
        int[] buttons = {R.id.tituloSeccionA, R.id.tituloSeccionB, R.id.tituloSeccionC};
        int[] titles = {R.string.sectionA, R.string.sectionB, R.string.sectionC};
        int[] counts = {20, 13, 8};
        for (int s = 0; s < 3; s++) {
            // The terms screen is reopened on each pass because clicking a section leaves
            // DetalleSection on top.
            Fragment terms = open(main, R.id.nav_terms);
            terms.getView().findViewById(buttons[s]).performClick();
            DetalleSection section = top(main);
            assertEquals(main.getString(titles[s]), text(section, R.id.tituloSeccion));
            ExpandableListView list = section.getView().findViewById(R.id.expTerms);
            ExpandableListAdapter adapter = list.getExpandableListAdapter();
            assertEquals(counts[s], adapter.getGroupCount());
            // Only section B is checked in depth. Group 11 is its twelfth term and is matched
            // against the sb12 strings; expandGroup returns true because that group was collapsed.
            if (s == 1) {
                assertTrue(list.expandGroup(11));
                assertEquals(1, adapter.getChildrenCount(11));
                // The child and group views are built straight from the adapter with a throwaway
                // parent, so the check does not depend on list rows being laid out.
                View b12 = adapter.getChildView(11, 0, false, null, new FrameLayout(main));
                assertEquals(main.getString(R.string.sb12), ((TextView) b12.findViewById(R.id.description)).getText().toString());
                View title = adapter.getGroupView(11, true, null, new FrameLayout(main));
                assertEquals(main.getString(R.string.sb12_title), ((TextView) title.findViewById(R.id.lblTitle)).getText().toString());
            }
        }
    }
}
