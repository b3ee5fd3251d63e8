/*
 * Shows the booking summary and payment choices for the property held in Singleton, and runs a
 * 15‑minute countdown while the stay is on hold. On the first resume without a hold, goContador
 * starts the timer and loadInfo reads the booking arguments, copies them into the presenter,
 * computes nights × nightly price into Singleton.costoTo and asks the presenter for a temporary
 * hold. One button pushes PaymentFragment with the same arguments. The other starts PayPalService
 * and PaymentActivity for costoTo, and a confirmed result makes the presenter send the
 * reservation. When the timer ends, alertHome offers to pop the whole back stack.
 */
package www.piedaterre.world.pat.ui.pago;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalItem;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalPaymentDetails;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import nucleus.factory.RequiresPresenter;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

import www.piedaterre.world.pat.R;
import www.piedaterre.world.pat.model.propiedad.Propiedad;
import www.piedaterre.world.pat.ui.BaseFragment;
import www.piedaterre.world.pat.ui.propiedades.DetallePropiedad.DetallePropiedadFragment;
import www.piedaterre.world.pat.ui.propiedades.PropiedadFragment;
import www.piedaterre.world.pat.utils.Connectivity;
import www.piedaterre.world.pat.utils.Constants;
import www.piedaterre.world.pat.utils.Singleton;
import www.piedaterre.world.pat.utils.Util;

import static android.content.ContentValues.TAG;

/**
 * Nucleus builds the MetPagoPresenter named in the annotation, and getPresenter() returns it; the
 * fragment writes booking values into its fields so its requests can use them.
 */
@RequiresPresenter(MetPagoPresenter.class)
public class MetPagoFragment extends BaseFragment<MetPagoPresenter> {
    Context context;

    /**
     * Only seeds the shared config; configPayPal sets the client id again before PayPalService
     * starts.
     */
    private static String CONFIG_CLIENT_ID = "";

    /**
     * Fixed to production, so configPayPal always takes its production branch.
     */
    private static final String CONFIG_ENVIRONMENT = PayPalConfiguration.ENVIRONMENT_PRODUCTION;

    /**
     * Only REQUEST_CODE_PAYMENT is sent by goToPaypal and checked in onActivityResult.
     */
    private static final int REQUEST_CODE_FUTURE_PAYMENT = 2;
    private static final int REQUEST_CODE_PAYMENT = 1;

    /**
     * Static, so every instance shares one configuration; configPayPal changes its client id in
     * place, and the language comes from the device locale when the class loads.
     */
    private static PayPalConfiguration config = new PayPalConfiguration()
            .environment(CONFIG_ENVIRONMENT)
            .clientId(CONFIG_CLIENT_ID)
            .merchantName("Reservaci\u00f3n Pied a Terre")
            .merchantPrivacyPolicyUri(Uri.parse("https://www.paypal.com/webapps/mpp/ua/privacy-full"))
            .merchantUserAgreementUri(Uri.parse("https://www.paypal.com/webapps/mpp/ua/useragreement-full"))
            .acceptCreditCards(false)
            .languageOrLocale(Locale.getDefault().getLanguage());

    String prop;
    /**
     * Argument keys, used both to read this fragment's arguments and to write the ones passed to
     * PaymentFragment.
     */
    public static final String tipoProp = "tipoPropiedad";
    public static final String id_city = "ciudad";
    public static final String cantidad = "cantidad";
    public static final String fechaIni = "fechaIni";
    public static final String fechaFin = "fechaFin";
    public static final String adultos = "adultos";
    public static final String ninos = "ninos";

    String idCliente;

    /**
     * Whole‑number price from Singleton.amount, passed to PaymentFragment under "total".
     */
    int total = 0;

    int child, adult, cant;
    String fechaI, fechaF;
    int city;
    /**
     * Static and shared; onCreateView replaces it with Singleton.propSel.
     */
    public static Propiedad propiedad = new Propiedad();

    TextView txtContador, precio, lblfechas, nomPropiedad;
    Button numD;
    Button numH, numNo, btnContinuar;
    Button btn_paypal;
    Button btn_stripe;

    ImageView imgBackProp;

    /**
     * Becomes true on the first timer tick; onDestroyView and cancelCont cancel the timer only
     * once it is true.
     */
    Boolean conStart = false;

    CountDownTimer contador;

    /**
     * Nightly price from Singleton.price; it stays 0.0 when that price is null.
     */
    Double totalP = 0.0;

    public ArrayList<Propiedad> listProp;

    public static String tipoPropiedad = "tipoPropiedad";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Removes the property detail fragment found by its tag; any exception here is printed,
        // and creation goes on.
        Fragment fragmentDetalle;
        try {
            fragmentDetalle = getActivity().getSupportFragmentManager().findFragmentByTag(Constants.fragmentDetalle);
            FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
            trans.remove(fragmentDetalle);
            trans.commit();
        } catch (Exception e) {
            System.out.print(e.getMessage());
        }
    }

    @Override
    public void onAttach(@Nullable Context context) {
        super.onAttach(context);
        // Needed so that onCreateOptionsMenu runs and clears the menu while this screen shows.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pago_prop, container, false);

        lblfechas = v.findViewById(R.id.lblfechas);
        numH = v.findViewById(R.id.numH);
        numNo = v.findViewById(R.id.numNo);
        precio = v.findViewById(R.id.precio);
        btnContinuar = v.findViewById(R.id.btnContinuar);
        imgBackProp = v.findViewById(R.id.imgBackProp);
        nomPropiedad = v.findViewById(R.id.nomPropiedad);
        txtContador = v.findViewById(R.id.txtContador);
        btn_paypal = v.findViewById(R.id.btn_paypal);
        // Starts the PayPal flow, which charges Singleton.costoTo.
        btn_paypal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                configPayPal();
            }
        });
        btn_stripe = v.findViewById(R.id.btn_stripe);
        // Opens PaymentFragment on top of this screen, with the same booking arguments.
        btn_stripe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                irAPayment();
            }
        });

        // Singleton.propSel must be set before this fragment is shown, because its image and name
        // are read right away.
        propiedad = Singleton.getInstance().propSel;

        btnContinuar.setVisibility(View.INVISIBLE);
        String urlImg = propiedad.getImg();
        // The logo stands in while loading and on error; both listener methods return false, so
        // Glide still applies the error drawable itself.
        Glide.with(getContext())
                .load(urlImg)
                .placeholder(R.drawable.ic_pat_logo2)
                .error(R.drawable.ic_pat_logo2)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        Log.e("TAG", "Error loading image", e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imgBackProp);

        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
        PropiedadFragment.checkBloq = true;
        // The presenter sets bloqueo only when the server returns a hold, so later resumes neither
        // restart the timer nor send the hold again; a failed hold leaves it null, and the next
        // resume tries again.
        if (getPresenter().bloqueo == null) {
            goContador();
            loadInfo();
        }
    }

    public void loadInfo() {
        // If the arguments are null, the exception is logged and the fields keep their earlier
        // values, or 0 and null.
        try {
            city = getArguments().getInt(id_city);
            getPresenter().city = city;
            prop = getArguments().getString(DetallePropiedadFragment.tipoPropiedad);
            getPresenter().prop = prop;
            cant = getArguments().getInt(cantidad);
            getPresenter().cant = cant;
            adult = getArguments().getInt(adultos);
            getPresenter().adult = adult;
            child = getArguments().getInt(ninos);
            getPresenter().child = child;
            fechaI = getArguments().getString(fechaIni);
            getPresenter().fechaI = fechaI;
            fechaF = getArguments().getString(fechaFin);
            getPresenter().fechaF = fechaF;
        } catch (NullPointerException e) {
            Log.e("ex", e.getMessage());
        }
        lblfechas.setText(fechaI + " - " + fechaF);
        nomPropiedad.setText(propiedad.getNombre() + ", " + Singleton.getInstance().citySelected);
        numH.setText(String.valueOf(cant));

        // Nights between the two dates, as counted by Util; this drives both the shown count and
        // the price.
        long days = Util.getDaysBetweenDates(fechaI, fechaF);
        numNo.setText(String.valueOf(days));
        // Without a Singleton price, totalP and total stay at 0, so the screen shows $0.00 USD.
        if (Singleton.getInstance().price != null) {
            totalP = Singleton.getInstance().price;
            total = Singleton.getInstance().amount;
        }
        // Example: a price of 85.5 and an amount of 85 over 3 nights give costoTo 256.5 and
        // costoTo2 255; getThingToBuy charges costoTo.
        Singleton.getInstance().costoTo = totalP * days;
        Singleton.getInstance().costoTo2 = total * ((int) days);
        Double money = totalP * days;
        // Locale.US keeps a dot as the decimal separator, so 256.5 shows as "$256.50 USD" on every
        // device.
        precio.setText(String.format(Locale.US, "$%.2f USD", money));
        // Runs last because bloqueoTemp reads the dates that were just copied into the presenter.
        getPresenter().bloqueoTemp();
    }

    public void irAPayment() {
        // Without a connection, only the error dialog appears and nothing opens.
        if (Connectivity.isConnected(getContext())) {
            Bundle extras = new Bundle();
            extras.putInt(id_city, city);
            // The property type goes under PaymentFragment's own key, not under the key it was
            // read from.
            extras.putString(PaymentFragment.tipoPropiedad, prop);
            extras.putString(fechaIni, fechaI);
            extras.putString(fechaFin, fechaF);
            extras.putInt(cantidad, cant);
            extras.putInt(ninos, child);
            extras.putInt(adultos, adult);
            extras.putInt("total", total);

            PaymentFragment frag = new PaymentFragment();
            frag.setArguments(extras);

            // add puts PaymentFragment over this one without destroying this view, so the
            // countdown keeps running; the back stack entry lets Back return here.
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack(Constants.backPayment);
            transaction.add(R.id.content_main, frag, Constants.fragmentPayment);
            transaction.commit();


        } else {
            errorConexion();
        }
    }

    /*--------------------------------------PAYPAL-----------------------------------------*/
    public void configPayPal() {
        if (Connectivity.isConnected(getContext())) {
            // Sets the client id on the shared static config before it goes into the service
            // intent.
            if (CONFIG_ENVIRONMENT.equals(PayPalConfiguration.ENVIRONMENT_SANDBOX)) {
                config.clientId("YOUR_PAYPAL_SANDBOX_CLIENT_ID");
            } else if (CONFIG_ENVIRONMENT.equals(PayPalConfiguration.ENVIRONMENT_PRODUCTION)) {
                config.clientId("YOUR_PAYPAL_LIVE_CLIENT_ID");
            }
            try {
                // The service gets the config before PaymentActivity opens; a NullPointerException
                // here is logged, and PayPal does not open.
                Intent intent = new Intent(getActivity(), PayPalService.class);
                intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
                getActivity().startService(intent);
                goToPaypal();
            } catch (NullPointerException e) {
                Log.e("ex:", e.getMessage());
            }
        } else {
            errorConexion();
        }
    }

    public void goToPaypal() {
        // A sale payment; the result comes back to onActivityResult under REQUEST_CODE_PAYMENT.
        PayPalPayment thingToBuy = getThingToBuy(PayPalPayment.PAYMENT_INTENT_SALE);
        Intent intent = new Intent(getActivity(), PaymentActivity.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, thingToBuy);
        startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    private PayPalPayment getThingToBuy(String paymentIntent) {
        // The amount is costoTo rounded to two places HALF_UP, so 256.505 becomes 256.51; the
        // description comes from the reservacion string.
        return new PayPalPayment(BigDecimal.valueOf(Singleton.getInstance().costoTo).setScale(2, RoundingMode.HALF_UP), "USD", getResources().getString(R.string.reservacion), paymentIntent);
    }

    /**
     * Builds a payment with one item line priced from Singleton.amount and a details breakdown;
     * the amount is subtotal plus shipping plus tax.
     */
    private PayPalPayment getStuffToBuy(String paymentIntent) {
//        --- include an item list, payment amount details
        PayPalItem[] items =
                {
                        new PayPalItem(getResources().getString(R.string.reservacion), 1, new BigDecimal(Singleton.getInstance().amount), "USD",
                                ""),
                };
        BigDecimal subtotal = PayPalItem.getItemTotal(items);
        BigDecimal shipping = new BigDecimal("");
        BigDecimal tax = new BigDecimal("");
        PayPalPaymentDetails paymentDetails = new PayPalPaymentDetails(shipping, subtotal, tax);
        BigDecimal amount = subtotal.add(shipping).add(tax);
        PayPalPayment payment = new PayPalPayment(amount, "USD", "sample item", paymentIntent);
        payment.items(items).paymentDetails(paymentDetails);

        payment.custom("This is text that will be associated with the payment that the app can use.");
        return payment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing confirmation skips the reservation without any message.
                PaymentConfirmation confirm = data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
                if (confirm != null) {
                    try {
                        // Both JSON dumps come before reservaPropiedad in the try, so a
                        // JSONException from either one means no reservation is sent.
                        Log.i(TAG, confirm.toJSONObject().toString(4));
                        Log.i(TAG, confirm.getPayment().toJSONObject().toString(4));
                        getPresenter().reservaPropiedad();
                    } catch (JSONException e) {
                        Log.e(TAG, "an extremely unlikely failure occurred: ", e);
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Log.i(TAG, "The user canceled.");
            } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
                Log.i(TAG, "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
            }
        }
    }

    /*-------------------------------------END PAYPAL----------------------------------------*/

    public void alertHome(String msj) {
        // Shown when the hold time runs out; OK leads back to the start by emptying the back
        // stack.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(true);
        builder.setMessage(msj);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                System.out.println("Regresa a Inicio");
                FragmentManager manager = getActivity().getSupportFragmentManager();
                try {
                    // Cleared first, then the entries are popped one by one until none are left.
                    PropiedadFragment.checkProp = false;
                    while (manager.getBackStackEntryCount() > 0) {
                        manager.popBackStackImmediate();
                    }
                } catch (NullPointerException e) {
                    Log.e("error back:", e.getMessage());
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        // Buttons exist only after show(), so the tinting has to follow it.
        Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        Button neutralButton = alert.getButton(AlertDialog.BUTTON_NEUTRAL);
        positiveButton.setTextColor(Color.parseColor("#B29F5A"));
        neutralButton.setTextColor(Color.parseColor("#B29F5A"));
    }

    public void alert(String msj) {
        // A plain message; OK only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(true);
        builder.setMessage(msj);
        builder.setPositiveButton("ok", null);
        AlertDialog alert = builder.create();
        alert.show();
        Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        Button neutralButton = alert.getButton(AlertDialog.BUTTON_NEUTRAL);
        positiveButton.setTextColor(Color.parseColor("#B29F5A"));
        neutralButton.setTextColor(Color.parseColor("#B29F5A"));
    }

    public void goContador() {
        txtContador.setVisibility(View.VISIBLE);
        // 900000 ms is 15 minutes, with a tick every 1000 ms.
        contador = new CountDownTimer(900000, 1000) {
            String sec = "";

            public void onTick(long millisUntilFinished) {
                // Total seconds minus the whole minutes in seconds; for 754000 ms that is 754 −
                // 720 = 34, shown as "12:34", and 5000 ms shows as "0:05".
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
                if (seconds < 10) {
                    sec = "0" + seconds;
                } else {
                    sec = seconds + "";
                }
                long minuts = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                System.out.println("Juego minuts: " + minuts + " seconds remaining: " + sec);
                conStart = true;
                txtContador.setText(minuts + ":" + sec);

            }

            public void onFinish() {
                System.out.println("done!");
                txtContador.setText("0:00");
                try {
                    // Any exception, such as from a fragment no longer attached, is printed, and
                    // no dialog appears.
                    alertHome(getAppCompatActivity().getResources().getString(R.string.time_reservation));
                } catch (Exception e) {
                    System.out.print(e.getMessage());
                }
            }

        }.start();
    }

    @Override
    public void onDestroyView() {
        // Stops ticks from writing to a view that is being destroyed.
        if (conStart) {
            contador.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Stops the countdown with the same guard as onDestroyView.
     */
    public void cancelCont() {
        if (conStart) {
            contador.cancel();
        }
    }

    void errorConexion() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(true);
        // Tints only the positive button, since this dialog sets no other.
        builder.setMessage(R.string.error_internet);
        builder.setPositiveButton("ok", null);
        AlertDialog alert = builder.create();
        alert.show();
        Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(Color.parseColor("#B29F5A"));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the host's menu items while this screen is shown.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }
}
