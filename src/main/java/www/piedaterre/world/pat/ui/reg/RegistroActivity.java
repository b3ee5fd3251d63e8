/*
 * Registration screen built on the SignUpScreenlet: it sets the anonymous API credentials from
 * string resources before the listener, reports the outcome through ThemeActivity's toasts, and
 * closes itself on success.
 */
package www.piedaterre.world.pat.ui.reg;

import android.os.Bundle;
import android.view.View;

import com.liferay.mobile.screens.auth.signup.SignUpListener;
import com.liferay.mobile.screens.auth.signup.SignUpScreenlet;
import com.liferay.mobile.screens.context.User;

import www.piedaterre.world.pat.R;
import www.piedaterre.world.pat.ui.ThemeActivity;

/**
 * New account. Nobody is signed in yet, so the screenlet sends the form with the anonymous API
 * user; once the account exists the guest goes back to sign in with it.
 */
public class RegistroActivity extends ThemeActivity implements SignUpListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro);

        SignUpScreenlet screenlet = findViewById(R.id.signup_screenlet);
        // Both credentials must be set before the form is sent; they come from string resources,
        // not from user input.
        screenlet.setAnonymousApiPassword(getResources().getString(R.string.anonymous_password));
        screenlet.setAnonymousApiUserName(getResources().getString(R.string.anonymous_user));
        screenlet.setListener(this);

        findViewById(R.id.btnAcceder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the system back button: this screen finishes and the sign-in screen
                // below it returns.
                onBackPressed();
            }
        });
    }

    @Override
    public void onSignUpSuccess(User user) {
        success(getResources().getString(R.string.cuenta_creada));
        // LoginActivity opened this screen and did not finish, so finishing here returns to it.
        finish();
    }

    @Override
    public void onSignUpFailure(Exception e) {
        // Joins the resource text and the exception's message with ": " between them.
        error(getResources().getString(R.string.registro_error) + ": " + e.getMessage(), e);
    }
}
