/*
 * Card payment screen: it shows the total from Singleton.costoTo2, checks the three card fields
 * and hands a PagoRequest to PaymentPresenter. The presenter calls onCharge with the result, and
 * onCharge looks up MetPagoFragment under Constants.fragmentMetPag to either book the stay or show
 * a decline, so that fragment must still be held by the FragmentManager.
 */
package www.piedaterre.world.pat.ui.pago;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import nucleus.factory.RequiresPresenter;

import org.jetbrains.annotations.Nullable;

import www.piedaterre.world.pat.R;
import www.piedaterre.world.pat.model.pago.Pago;
import www.piedaterre.world.pat.model.pago.PagoRequest;
import www.piedaterre.world.pat.ui.BaseFragment;
import www.piedaterre.world.pat.utils.Constants;
import www.piedaterre.world.pat.utils.Singleton;
import www.piedaterre.world.pat.utils.Util;

/**
 * Card payment, opened over MetPagoFragment. The card is charged the stay's total; once paid, the
 * stay is booked through MetPagoFragment's presenter with the card as payment method, and its
 * dialogs tell the guest how it went.
 */
@RequiresPresenter(PaymentPresenter.class)
public class PaymentFragment extends BaseFragment<PaymentPresenter> {
    public static final String tipoPropiedad = "tipoPropiedad";

    EditText cardNumber, cardExpiry, cardCvc;

    @Override
    public void onAttach(@Nullable Context context) {
        super.onAttach(context);
        // Needed for onCreateOptionsMenu to run, which is where the inherited menu items are
        // cleared.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_payment, container, false);
        cardNumber = v.findViewById(R.id.cardNumber);
        cardExpiry = v.findViewById(R.id.cardExpiry);
        cardCvc = v.findViewById(R.id.cardCvc);
        ((TextView) v.findViewById(R.id.totalPago)).setText(Util.formatoMonto(Singleton.getInstance().costoTo2) + " USD");
        v.findViewById(R.id.btnPagar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pagar();
            }
        });
        return v;
    }

    /**
     * Every field is checked, so each empty one shows its error; nothing is sent until all are
     * filled.
     */
    void pagar() {
        // The non-short-circuit & runs requerido on all three fields even after one fails, so
        // every empty field shows its error at once; && would stop at the first empty one.
        boolean filled = requerido(cardNumber) & requerido(cardExpiry) & requerido(cardCvc);
        if (filled) {
            PagoRequest body = new PagoRequest();
            body.setAmount(Singleton.getInstance().costoTo2);
            body.setCurrency("usd");
            body.setDescription(getResources().getString(R.string.reservacion));
            // Card values are sent as typed, with no format check beyond being non-empty.
            body.setCardNumber(cardNumber.getText().toString());
            body.setExpiry(cardExpiry.getText().toString());
            body.setCvc(cardCvc.getText().toString());
            getPresenter().charge(body);
        }
    }

    private boolean requerido(EditText field) {
        // Input made only of whitespace counts as empty.
        boolean filled = field.getText().toString().trim().length() > 0;
        // Passing null clears an error left over from an earlier attempt.
        field.setError(filled ? null : getResources().getString(R.string.error_req));
        return filled;
    }

    /**
     * A null pago means the charge could not be made.
     */
    public void onCharge(Pago pago) {
        // Found by tag because this screen opens over MetPagoFragment; it must still be attached
        // under that tag for the calls below.
        MetPagoFragment metPago = (MetPagoFragment) getActivity().getSupportFragmentManager()
                .findFragmentByTag(Constants.fragmentMetPag);
        // The charge counts only when a result arrived and paid is true; a null result from a
        // failed call goes to the decline branch.
        if (pago != null && pago.getPaid()) {
            // The payment method is set on MetPagoFragment's presenter before reservaPropiedad
            // runs.
            metPago.getPresenter().paymentMet = "Stripe";
            metPago.getPresenter().reservaPropiedad();
        } else {
            // The backend's reason follows the decline text on a new line; with no result or no
            // reason, only the decline text shows.
            String motivo = pago != null && pago.getFailureMessage() != null ? "\n" + pago.getFailureMessage() : "";
            metPago.alert(getResources().getString(R.string.pago_rechazado) + motivo);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the items added by the activity or by earlier fragments, so the payment screen
        // shows no menu.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }
}
