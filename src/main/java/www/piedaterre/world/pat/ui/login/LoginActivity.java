/*
 * Sign-in screen: the LoginScreenlet performs the sign-in and calls back onLoginSuccess or
 * onLoginFailure, and two buttons open the forgot-password and account-creation screens on top. On
 * success the user is kept in Singleton and the main screen replaces this one.
 */
package www.piedaterre.world.pat.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.liferay.mobile.screens.auth.login.LoginListener;
import com.liferay.mobile.screens.auth.login.LoginScreenlet;
import com.liferay.mobile.screens.context.User;

import www.piedaterre.world.pat.R;
import www.piedaterre.world.pat.ui.ThemeActivity;
import www.piedaterre.world.pat.ui.forgot.ForgotActivity;
import www.piedaterre.world.pat.ui.main.MainActivity;
import www.piedaterre.world.pat.ui.reg.RegistroActivity;
import www.piedaterre.world.pat.utils.Singleton;

/**
 * Launcher screen: the guest signs in through the screenlet and goes on to the main screen.
 */
public class LoginActivity extends ThemeActivity implements LoginListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        LoginScreenlet screenlet = findViewById(R.id.login_screenlet);
        screenlet.setListener(this);

        findViewById(R.id.btnOlvido).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ForgotActivity.class));
            }
        });
        findViewById(R.id.btnCreaCuenta).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), RegistroActivity.class));
            }
        });
    }

    @Override
    public void onLoginSuccess(User user) {
        // Stored before MainActivity starts, so the screens it opens can read the signed-in user.
        Singleton.getInstance().user = user;
        startActivity(new Intent(this, MainActivity.class));
        // Finishing takes the sign-in screen out of the task, so back from the main screen leaves
        // the app instead of returning here.
        finish();
    }

    @Override
    public void onLoginFailure(Exception e) {
        // The exception's own message is shown as it is; error also logs it with the stack trace.
        error(e.getMessage(), e);
    }
}
