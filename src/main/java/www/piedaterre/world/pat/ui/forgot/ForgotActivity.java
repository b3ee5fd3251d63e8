/*
 * Password-reset screen built on a Liferay ForgotPasswordScreenlet, which sends the request with
 * the anonymous credentials from string resources and reports results to this activity as its
 * listener. A separate client-side check marks the login field with an error when it loses focus
 * while empty or not shaped like an email address. Two buttons leave the screen: one goes back,
 * the other opens RegistroActivity. On failure, the error text depends on connectivity: an
 * internet message when offline, a generic request error otherwise.
 */
package www.piedaterre.world.pat.ui.forgot;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.liferay.mobile.screens.auth.forgotpassword.ForgotPasswordListener;
import com.liferay.mobile.screens.auth.forgotpassword.ForgotPasswordScreenlet;

import java.util.regex.Pattern;

import www.piedaterre.world.pat.R;
import www.piedaterre.world.pat.ui.ThemeActivity;
import www.piedaterre.world.pat.ui.reg.RegistroActivity;
import www.piedaterre.world.pat.utils.Connectivity;

public class ForgotActivity extends ThemeActivity implements ForgotPasswordListener {

    Button btnAcceder, btnCreaCuenta;
    EditText liferayForgotLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgot);

        ForgotPasswordScreenlet screenlet = findViewById(R.id.forgot_password_screenlet);

        // The screenlet gets the anonymous user name and password from resources, and this
        // activity as the listener for the result callbacks below.
        screenlet.setAnonymousApiPassword(getResources().getString(R.string.anonymous_password));
        screenlet.setAnonymousApiUserName(getResources().getString(R.string.anonymous_user));
        screenlet.setListener(this);

        // The login field is looked up inside the screenlet's own view tree, not the activity's
        // layout.
        liferayForgotLogin = screenlet.findViewById(R.id.liferay_forgot_login);

        btnAcceder = findViewById(R.id.btnAcceder);
        btnAcceder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnCreaCuenta = findViewById(R.id.btnCreaCuenta);
        btnCreaCuenta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), RegistroActivity.class));
            }
        });

        liferayForgotLogin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Validates only when focus leaves the field (b is false), so no error appears
                // while the user is still typing.
                if (!b) {
                    validaEditEmail((EditText) view);
                }
            }
        } );
    }

    @Override
    public void onForgotPasswordRequestSuccess(boolean passwordSent) {
        // passwordSent is not checked; every success callback shows the same message.
        success(getResources().getString(R.string.password_reset_sent));
    }

    @Override
    public void onForgotPasswordRequestFailure(Exception e) {
        // Connectivity decides only which text is shown; the exception is passed to error in both
        // branches.
        if (Connectivity.isConnected(this))
        {
            error(getResources().getString(R.string.password_request_error), e);
        }
        else
            {
            error(getResources().getString(R.string.error_internet), e);
        }
    }

    public void validaEditEmail(EditText edTxt) {
        int msjError = R.string.error_req;

        // The text is read from liferayForgotLogin rather than from edTxt, while the error is set
        // on edTxt; the focus listener above passes that same field as edTxt.
        String email = String.valueOf(liferayForgotLogin.getText());
        final Pattern regexEmail = Pattern.compile(
                "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}$");

        boolean matches = regexEmail.matcher(email).matches();

        try
        {
            // Clearing first means a now-valid address removes any earlier error message.
            edTxt.setError(null);
            // Empty input gets the required-field message, and a non-empty string that fails the
            // pattern gets the email-format message. The empty check comes first because an empty
            // string also fails the pattern.
            if (email.equals("")) {
                edTxt.setError(getApplicationContext().getString(msjError));
            }
            else if (!matches){
                edTxt.setError(getApplicationContext().getString(R.string.edita_error_email));
            }
        }
        catch (NullPointerException e)
        {

        }
    }
}
