/*
 * Checks booking end to end against the shared backend. The flow runs through search, the property
 * detail with its room picks and total, the payment method screen, the payment activity's result,
 * the card form and the payment screen's countdown. Each test signs in anew and searches on its
 * own day offset, because a booking made on some dates takes rooms that a later search on the same
 * dates would no longer find. Trip counts are read straight through the app's client before and
 * after paying to tell whether a booking was made. The @After hook resets the static charge and
 * approval settings.
 */
package www.piedaterre.world.pat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.piedaterre.world.pat.AppTestSupport.*;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.paypal.android.sdk.payments.PaymentActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import www.piedaterre.world.pat.api.RequestsService;
import www.piedaterre.world.pat.model.perfil.UserRequest;
import www.piedaterre.world.pat.model.propiedad.Propiedad;
import www.piedaterre.world.pat.model.viajes.Viajes;
import www.piedaterre.world.pat.ui.inicio.InicioFragment;
import www.piedaterre.world.pat.ui.main.MainActivity;
import www.piedaterre.world.pat.ui.pago.MetPagoFragment;
import www.piedaterre.world.pat.ui.pago.PaymentFragment;
import www.piedaterre.world.pat.ui.propiedades.DetallePropiedad.DetallePropiedadFragment;
import www.piedaterre.world.pat.ui.propiedades.PropiedadFragment;
import www.piedaterre.world.pat.utils.Constants;
import www.piedaterre.world.pat.utils.Singleton;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    /**
     * Runs even when a test fails, so a paid or approved setting does not carry into the next
     * test.
     */
    @After
    public void unpaid() {
        backend().setChargesPaid(false);
        PaymentActivity.setApprovedForTest(false);
    }

    /** Searches the city for 2 nights from the given day and opens the named property. */
    private static DetallePropiedadFragment detail(MainActivity main, String city, int fromToday, String name) {
        // Cleared so that no price left by an earlier test is present when the detail screen
        // opens.
        Singleton.getInstance().price = null;
        PropiedadFragment results = search(main, city, fromToday, 2);
        ArrayList<Propiedad> found = results.getPresenter().listProp;
        // Scans for the name. If the name is missing, the scan runs past the end and throws
        // IndexOutOfBoundsException.
        int i = 0;
        while (!found.get(i).getNombre().equals(name)) i++;
        // The row is laid out first so that its detalle button exists to be clicked.
        row((RecyclerView) results.getView().findViewById(R.id.recyclerProp), i).findViewById(R.id.detalle).performClick();
        DetallePropiedadFragment detail = top(main);
        // Laying out row 0 creates the nested room list that rooms() reads.
        row((RecyclerView) detail.getView().findViewById(R.id.recyclerDetProp), 0);
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    private static String total(Fragment screen) {
        return text(screen, R.id.precio);
    }

    private static RecyclerView rooms(DetallePropiedadFragment detail) {
        // The room list sits inside the first row of the detail list.
        return row((RecyclerView) detail.getView().findViewById(R.id.recyclerDetProp), 0).findViewById(R.id.recDetalleHab);
    }

    private static List<Viajes> tripList() {
        // Both id fields carry the signed-in user's id, so the answer lists that user's trips.
        UserRequest me = new UserRequest();
        me.setIdUser(Singleton.getInstance().user.getId());
        me.setFk_Huesped(Singleton.getInstance().user.getId());
        // blockingFirst waits on the calling thread, so no looper idling is needed to get the
        // answer.
        return RequestsService.getClient().getViajes(me).blockingFirst().getData();
    }

    private static int trips() {
        return tripList().size();
    }

    private static MetPagoFragment continuar(MainActivity main, DetallePropiedadFragment detail) {
        detail.getView().findViewById(R.id.btnContinuar).performClick();
        MetPagoFragment pago = top(main);
        // Checks that the payment screen was added under its tag, not just that some fragment is
        // on top.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(Constants.fragmentMetPag));
        return pago;
    }

    /** Pays on the PayPal screen as the stand-in answers, and returns its result code. */
    private static int payPal(MainActivity main, MetPagoFragment pago) {
        pago.getView().findViewById(R.id.btn_paypal).performClick();
        // The click started the payment activity for a result, and this request holds its Intent.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // Only create() is run, and by its end the activity has set its result. receiveResult
        // hands that result to main's onActivityResult.
        Activity paypal = Robolectric.buildActivity(PaymentActivity.class, request.intent).create().get();
        shadowOf(main).receiveResult(request.intent, shadowOf(paypal).getResultCode(), shadowOf(paypal).getResultIntent());
        return shadowOf(paypal).getResultCode();
    }

    /** Runs the steps with the app's client on a loopback port where nothing listens. */
    private static void unreachable(Runnable steps) throws Exception {
        // The app's client is cached in the static field mClient. It is swapped through reflection
        // and put back in the finally block.
        Field client = RequestsService.class.getDeclaredField("mClient");
        client.setAccessible(true);
        Object reachable = client.get(null);
        // Binds a free port and then closes it, so the URL points at a port where nothing listens.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("pat.backend.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        // Nulling the field makes getClient build a new client from the unreachable address.
        client.set(null, null);
        RequestsService.getClient();
        // The property is restored at once, so only the client built above keeps the dead address.
        System.setProperty("pat.backend.url", backend().baseUrl());
        try {
            steps.run();
        } finally {
            // Restores the working client even when the steps fail, so later tests still reach the
            // backend.
            client.set(null, reachable);
        }
    }

    @Test
    public void byRoomDetailTogglesRoomsAndShowsTheMap() {
        MainActivity main = signIn(LUIS, "luis12345");
        DetallePropiedadFragment detail = detail(main, "ciudad", 70, "Hotel Boutique Roma");
        // The first room is selected on opening, so the total is 2 nights of 2100, which is 4200.
        assertEquals("$4200.00 USD", total(detail));
        assertEquals("2", text(detail, R.id.numNo));

        // Tapping the second room adds it next to the first one already selected.
        row(rooms(detail), 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, Singleton.getInstance().habSelect.size());
        // 2 nights of 2100 + 1500; untapping the first room leaves the second one's price.
        assertEquals("$7200.00 USD", total(detail));
        row(rooms(detail), 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("$3000.00 USD", total(detail));

        RecyclerView rows = detail.getView().findViewById(R.id.recyclerDetProp);
        // Laying out the last row of the detail list creates the map fragment tagged fragmentMap.
        row(rows, rows.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        SupportMapFragment map = (SupportMapFragment) detail.getChildFragmentManager().findFragmentByTag(Constants.fragmentMap);
        LatLng marker = map.getMap().getMarkers().get(0).getPosition();
        // A delta of 0 requires the marker to sit exactly at the selected property's coordinates.
        assertEquals(Singleton.getInstance().propSel.getLatitud(), marker.latitude, 0);
        assertEquals(Singleton.getInstance().propSel.getLongitud(), marker.longitude, 0);
    }

    @Test
    public void wholePropertyTakesItsPriceAndContinuarNeedsOne() {
        MainActivity main = signIn(LUIS, "luis12345");
        DetallePropiedadFragment whole = detail(main, "ciudad", 74, "Casa Coyoacán");
        assertEquals("$5600.00 USD", total(whole));

        // Two back presses leave the detail and then the results, returning to the search form
        // that detail() fills.
        main.onBackPressed();
        main.onBackPressed();
        DetallePropiedadFragment byRoom = detail(main, "ciudad", 74, "Departamento Condesa");
        // Tapping room 0, which is selected on opening, leaves no room chosen and a total of
        // $0.00.
        row(rooms(byRoom), 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("$0.00 USD", total(byRoom));
        byRoom.getView().findViewById(R.id.btnContinuar).performClick();
        // With no room chosen, Continuar shows the select_hab alert.
        assertEquals(main.getString(R.string.select_hab), dialogMessage());
    }

    @Test
    public void payPalBooksOnlyWhenPaid() throws Exception {
        MainActivity main = signIn(LUIS, "luis12345");
        int before = trips();
        DetallePropiedadFragment detail = detail(main, "bogo", 80, "Casa La Candelaria");
        row(rooms(detail), 1).performClick();
        MetPagoFragment pago = continuar(main, detail);
        // The total is 780, from 2 nights of 180 + 210 for the two rooms.
        assertEquals("$780.00 USD", text(pago, R.id.precio));

        // Approval is not set yet, so the activity answers RESULT_CANCELED and the trip count
        // stays the same.
        assertEquals(Activity.RESULT_CANCELED, payPal(main, pago));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, trips());

        PaymentActivity.setApprovedForTest(true);
        // Paid while the backend can't be reached: the booking fails and says so.
        unreachable(() -> {
            // The payment is approved, but the booking request goes to the dead port, fails and
            // shows error_reservacion.
            payPal(main, pago);
            await(() -> main.getString(R.string.error_reservacion).equals(dialogMessage()));
        });
        dialogOk();
        assertEquals(before, trips());

        // The third attempt, with the working client, books.
        payPal(main, pago);
        await(() -> main.getString(R.string.exito_reserva).equals(dialogMessage()));
        List<Viajes> after = tripList();
        assertEquals(before + 1, after.size());
        // Both chosen rooms are booked: 2 nights of 180 + 210.
        assertEquals(780, after.get(after.size() - 1).getTotal());
        dialogOk();
        // Confirming the success alert returns to the search form.
        assertTrue(top(main) instanceof InicioFragment);
    }

    @Test
    public void aBookingAnsweredAfterThePaymentScreenIsLeftIsStillMade() {
        MainActivity main = signIn(LUIS, "luis12345");
        int before = trips();
        MetPagoFragment pago = continuar(main, detail(main, "bogo", 110, "Apartamento Chapinero"));
        PaymentActivity.setApprovedForTest(true);
        List<Throwable> crashes = new ArrayList<>();
        // Collects errors that RxJava cannot deliver to a subscriber, so none of them escapes as a
        // crash.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            payPal(main, pago);
            // Leaves the payment screen before the booking's answer arrives.
            main.onBackPressed();
            // Polls the trip count through the client until the booking lands.
            await(() -> trips() == before + 1);
            // Waits half a second more so the late answer reaches the screen that was left, and
            // any error it raises is caught.
            long answered = System.currentTimeMillis() + 500;
            await(() -> System.currentTimeMillis() > answered);
        } finally {
            // Resets the handler so later tests use RxJava's default.
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    @Test
    public void cardChecksFieldsAndBooksOnlyWhenPaid() {
        MainActivity main = signIn(LUIS, "luis12345");
        int before = trips();
        MetPagoFragment pago = continuar(main, detail(main, "bogo", 90, "Hotel Boutique Usaquén"));
        pago.getView().findViewById(R.id.btn_stripe).performClick();
        PaymentFragment card = top(main);
        EditText number = card.getView().findViewById(R.id.cardNumber);
        EditText expiry = card.getView().findViewById(R.id.cardExpiry);
        EditText cvc = card.getView().findViewById(R.id.cardCvc);
        // Expiry is left empty, so Pagar marks it as required instead of charging.
        number.setText("4242424242424242");
        cvc.setText("123");
        card.getView().findViewById(R.id.btnPagar).performClick();
        assertEquals(main.getString(R.string.error_req), expiry.getError().toString());

        // With every field filled, the backend refuses the charge while charges are unpaid, and no
        // trip is added.
        expiry.setText("12/30");
        card.getView().findViewById(R.id.btnPagar).performClick();
        // The check uses startsWith because the refusal text is followed by more text.
        await(() -> dialogMessage() != null && dialogMessage().startsWith(main.getString(R.string.pago_rechazado)));
        dialogOk();
        assertEquals(before, trips());

        backend().setChargesPaid(true);
        // The same form, with charges now paid, books and adds one trip.
        card.getView().findViewById(R.id.btnPagar).performClick();
        await(() -> main.getString(R.string.exito_reserva).equals(dialogMessage()));
        assertEquals(before + 1, trips());
    }

    @Test
    public void countdownEndGoesHome() {
        MainActivity main = signIn(LUIS, "luis12345");
        continuar(main, detail(main, "bogo", 100, "Apartamento Chapinero"));
        // Advancing the main looper's clock by 15 minutes runs the payment screen's countdown to
        // its end without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertEquals(main.getString(R.string.time_reservation), dialogMessage());
        dialogOk();
        assertTrue(top(main) instanceof InicioFragment);
    }
}
