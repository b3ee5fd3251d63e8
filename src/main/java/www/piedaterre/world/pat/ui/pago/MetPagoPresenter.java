/*
 * Sends the two booking requests of the payment screen: a temporary hold and the final
 * reservation. The fragment's loadInfo fills the booking fields before calling bloqueoTemp, and
 * reservaPropiedad reuses them after PayPal confirms. Both requests pick rooms the same way: when
 * tipoReserva is "0", every room of the property, and otherwise the rooms listed in
 * Singleton.idHabs. Callbacks run on the main thread; the hold is kept in bloqueo, which the
 * fragment checks on resume, and the reservation result is shown through the view's dialogs.
 */
package www.piedaterre.world.pat.ui.pago;

import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

import nucleus.presenter.Presenter;

import retrofit2.HttpException;

import www.piedaterre.world.pat.R;
import www.piedaterre.world.pat.api.RequestsService;
import www.piedaterre.world.pat.model.pago.bloqueo.Bloqueo;
import www.piedaterre.world.pat.model.pago.bloqueo.BloqueoRequest;
import www.piedaterre.world.pat.model.pago.bloqueo.BloqueoResponse;
import www.piedaterre.world.pat.model.propiedad.Propiedad;
import www.piedaterre.world.pat.model.reservacion.ReservResponse;
import www.piedaterre.world.pat.model.reservacion.ReservacionRequest;
import www.piedaterre.world.pat.model.reservacion.ReservacionResponseData;
import www.piedaterre.world.pat.utils.Singleton;

public class MetPagoPresenter extends Presenter<MetPagoFragment> {

    /**
     * Null until the server returns hold data; while it is null, the fragment's onResume restarts
     * the countdown and the hold.
     */
    Bloqueo bloqueo;
    ReservacionResponseData reserva;

    String prop;
    int city;
    int adult, child, cant;
    String fechaI, fechaF;
    int total = 0;
    public static Propiedad propiedad = new Propiedad();

    /**
     * Sent as the payment method of every reservation made from this screen.
     */
    public String paymentMet = "Paypal";

    public ArrayList<ReservResponse> listProp;

    int[] idsHab;
    int sizeHabs, bandera;
    int[] Habs;


    public void bloqueoTemp() {
        // No hold request is sent without a logged‑in user, so bloqueo stays null.
        if (Singleton.getInstance().user != null) {
            propiedad = Singleton.getInstance().propSel;
            RequestsService.IRequestsApi cliente = RequestsService.getClient();
            BloqueoRequest body = new BloqueoRequest();
            body.setFk_Propiedad(propiedad.getFileEntryId());
            body.setFechaBloqueoi(fechaI);
            body.setFechaBloqueof(fechaF);
            body.setIdUser((int) Singleton.getInstance().user.getId());

            // bandera 2 books the whole property, listing all its rooms; bandera 1 sends the
            // selected rooms. For example, three rooms give idsHab a length of 3.
            if (propiedad.getTipoReserva().equals("0")) {
                bandera = 2;
                idsHab = new int[propiedad.getHabitacionCamas().length];
                for (int i = 0; i < propiedad.getHabitacionCamas().length; i++) {
                    idsHab[i] = propiedad.getHabitacionCamas()[i].getIdHabitacion();
                }
            } else {
                idsHab = new int[Singleton.getInstance().idHabs.size()];
                bandera = 1;
                for (int i = 0; i < Singleton.getInstance().idHabs.size(); i++) {
                    idsHab[i] = Singleton.getInstance().idHabs.get(i);
                }
            }
            body.setBandera(bandera);
            body.setFk_Habitacion(idsHab);

            // observeOn moves the callbacks to the main thread, where bloqueo is read.
            cliente.bloqueo(body)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<BloqueoResponse>() {
                        @Override
                        public void onNext(BloqueoResponse bloqueoResponse) {
                            // A response without data leaves bloqueo unchanged.
                            if (bloqueoResponse.getData() != null) {
                                bloqueo = bloqueoResponse.getData();

                                Log.e("onBloqueo", "Exito Bloqueo" + bloqueo);
                            } else {
                                Log.e("onBloqueo", "Error en Bloqueo");
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only HTTP errors are logged; any failure leaves bloqueo null.
                            if (e instanceof HttpException) {
                                Log.e("onBloqueo", "No se ha podido realizar el Bloqueo");
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Requires a user in Singleton, since its id is read without a check; the dates and guest
     * counts come from the fields set by loadInfo.
     */
    public void reservaPropiedad() {
        propiedad = Singleton.getInstance().propSel;
        RequestsService.IRequestsApi cliente = RequestsService.getClient();
        ReservacionRequest body = new ReservacionRequest();
        body.setNumNinos(child);
        body.setNumAdultos(adult);
        body.setFk_huesped((int) Singleton.getInstance().user.getId());
        body.setFk_Propiedad(propiedad.getFileEntryId());
        body.setFechaInicio(fechaI);
        body.setFechaFin(fechaF);
        body.setIdDisponibilidadPropiedad("");

        // Chooses rooms as bloqueoTemp does, but sends no bandera.
        if (propiedad.getTipoReserva().equals("0")) {
            idsHab = new int[propiedad.getHabitacionCamas().length];
            for (int i = 0; i < propiedad.getHabitacionCamas().length; i++) {
                idsHab[i] = propiedad.getHabitacionCamas()[i].getIdHabitacion();
            }
        } else {
            idsHab = new int[Singleton.getInstance().idHabs.size()];

            for (int i = 0; i < Singleton.getInstance().idHabs.size(); i++) {
                idsHab[i] = Singleton.getInstance().idHabs.get(i);
            }
        }

        body.setFk_habitaciones(idsHab);
        body.setPaymentMethod(paymentMet);


        cliente.reserva(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ReservResponse>() {
                    @Override
                    public void onNext(ReservResponse reservResponse) {
                        if (reservResponse.getData() != null) {
                            reserva = reservResponse.getData();
                            Log.e("onReserva", "" + reserva);
                            // No view once the payment screen is left; the stay is booked anyway.
                            if (getView() != null) getView().alertHome(getView().getResources().getString(R.string.exito_reserva));
                        } else {
                            // A response without data shows the error dialog, and the back stack
                            // stays as it is.
                            Log.e("onReserva", "Error en Reserva");
                            if (getView() != null) getView().alert(getView().getResources().getString(R.string.error_reservacion));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure is told to the guest as well as a server error.
                        if (getView() != null) getView().alert(getView().getResources().getString(R.string.error_reservacion));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


}
