/*
 * Shows the logged-in user's profile. onResume checks connectivity and either shows an error
 * dialog, or shows the loading indicators, asks PerfilPresenter for the user info and registers
 * the fragment as the portrait screenlet's listener. When the presenter's request ends, with or
 * without success, it calls loadInfoUser. That method hides the indicators and fills the text
 * fields from the presenter's perfil or from the Singleton user. The portrait callbacks hide the
 * default image once a portrait arrives or is uploaded, and show it again on error.
 */
package www.piedaterre.world.pat.ui.main.perfil;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liferay.mobile.screens.context.LiferayScreensContext;
import com.liferay.mobile.screens.userportrait.UserPortraitListener;
import com.liferay.mobile.screens.userportrait.UserPortraitScreenlet;

import nucleus.factory.RequiresPresenter;

import org.jetbrains.annotations.Nullable;

import www.piedaterre.world.pat.R;
import www.piedaterre.world.pat.model.perfil.Perfil;
import www.piedaterre.world.pat.ui.BaseFragment;
import www.piedaterre.world.pat.utils.Connectivity;
import www.piedaterre.world.pat.utils.Singleton;

/**
 * The nucleus annotation makes the base fragment create a PerfilPresenter for this view; that
 * presenter reaches back into loadInfoUser through getView.
 */
@RequiresPresenter(PerfilPresenter.class)
public class PerfilFragment extends BaseFragment<PerfilPresenter> implements UserPortraitListener {

    /**
     * Set to this in onCreateView so LoadTask can pass the fragment as the listener; inside the
     * task a bare this would be the task itself.
     */
    PerfilFragment perfilFragment;

    TextView username, name, lastname, email, phone;
    Button btnGoPerfil;
    ProgressBar progress;
    LinearLayout linearContent;

    ImageView imgDefault, progressConchita;
    UserPortraitScreenlet imgUser;

    Perfil profile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_perfil, container, false);
        // Runs on every view creation, after the screenlet in the layout has already been
        // inflated.
        LiferayScreensContext.init(getContext());

        progress = v.findViewById(R.id.progress);
        linearContent = v.findViewById(R.id.linearContent);
        username = v.findViewById(R.id.username);
        name = v.findViewById(R.id.name);
        lastname = v.findViewById(R.id.lastname);
        email = v.findViewById(R.id.email);
        phone = v.findViewById(R.id.phone);
        btnGoPerfil = v.findViewById(R.id.btnGoPerfil);
        progressConchita = v.findViewById(R.id.progressConchita);

        btnGoPerfil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button hands this URI to whichever app handles ACTION_VIEW for it, normally
                // a browser, so the page opens outside the fragment.
                Uri uri = Uri.parse("https://www.guesthouse.example/web/portal-guest/login");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        imgDefault = v.findViewById(R.id.imgDefault);
        imgUser = v.findViewById(R.id.imgUser);

        perfilFragment = this;

        return v;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Offline, only the dialog appears: no request is made and the views keep the state they
        // already had.
        if (!Connectivity.isConnected(getContext())) {
            errorConexion();
        } else {
            // Loading state: placeholder and both spinners visible, content hidden; loadInfoUser
            // reverses the content and spinners once the request ends.
            imgDefault.setVisibility(View.VISIBLE);
            linearContent.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            progressConchita.setVisibility(View.VISIBLE);

            // Asynchronous; the presenter delivers the outcome later on the main thread by calling
            // loadInfoUser.
            getPresenter().getUserInfo();

            //load picture profile
            new LoadTask().execute();
        }

    }

    /**
     * Its only work is registering the fragment as imgUser's listener in doInBackground;
     * onPostExecute adds nothing beyond the superclass call.
     */
    private class LoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            imgUser.setListener(perfilFragment);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }

    /**
     * Returns the bitmap unchanged, so the screenlet uses it as received; only the placeholder
     * visibility changes here.
     */
    @Override
    public Bitmap onUserPortraitLoadReceived(Bitmap loadedImage) {
        imgDefault.setVisibility(View.INVISIBLE);

        return loadedImage;
    }

    @Override
    public void onUserPortraitUploaded() {

        imgDefault.setVisibility(View.INVISIBLE);

    }

    /**
     * Any portrait failure brings the placeholder back, whatever userAction reports.
     */
    @Override
    public void error(Exception e, String userAction) {

        imgDefault.setVisibility(View.VISIBLE);

    }

    //metodo para retornar información personal del usuario
    public void loadInfoUser() {

        linearContent.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        progressConchita.setVisibility(View.GONE);

        // Read from the presenter field, which its success callback sets to the response data and
        // its error callback leaves untouched.
        profile = getPresenter().perfil;

        // perfil is null when the first request failed or the response carried no data. In
        // that case the logged-in user held by Singleton fills the fields: the username shows the
        // email and the phone shows "-".
        if(profile == null){
            username.setText(Singleton.getInstance().user.getEmail() );
            name.setText(Singleton.getInstance().user.getFirstName());
            lastname.setText(Singleton.getInstance().user.getLastName());
            email.setText(Singleton.getInstance().user.getEmail());
            phone.setText("-");
        }else {
            username.setText(profile.getUserName());
            name.setText(profile.getNameUser());
            lastname.setText(profile.getLastNameUser());
            email.setText(profile.getEmailUser());
            phone.setText(profile.getPhoneNumberUser());
        }
    }

    /**
     * Dialog for the offline case; the "ok" button has no listener, so tapping it only dismisses
     * the dialog.
     */
    void errorConexion(){

        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(
                getContext());

        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder
                .setMessage(R.string.error_internet)
                .setPositiveButton("ok", null);

        android.support.v7.app.AlertDialog alert = alertDialogBuilder.create();
        alert.show();
        // getButton is called after show because AlertDialog buttons are only created when the
        // dialog is shown; before that it returns null.
        Button theButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        theButton.setTextColor(Color.parseColor("#B29F5A"));
    }

}
