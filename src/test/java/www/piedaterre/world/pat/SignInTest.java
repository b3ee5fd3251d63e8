/*
 * Checks signing in, a refused sign-in, the forgot-password form and account creation against the
 * shared backend that setUp starts. Answers from the service arrive off the main thread, so each
 * check polls with await for a signed-in user, a toast or the activity finishing.
 */
package www.piedaterre.world.pat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.piedaterre.world.pat.AppTestSupport.*;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import www.piedaterre.world.pat.ui.App;
import www.piedaterre.world.pat.ui.forgot.ForgotActivity;
import www.piedaterre.world.pat.ui.login.LoginActivity;
import www.piedaterre.world.pat.ui.main.MainActivity;
import www.piedaterre.world.pat.ui.reg.RegistroActivity;
import www.piedaterre.world.pat.utils.Singleton;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() {
        // Starts the server before any activity is built, so the app's client uses its address.
        backend();
    }

    @Test
    public void launcherOpensThroughTheAppAndSignsIn() {
        // The runner builds the manifest's App class as the application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertTrue(Singleton.getInstance().savedDates.isEmpty());

        MainActivity main = signIn(LUIS, "luis12345");

        // The user's id and name come from the sign-in answer stored in the Singleton.
        assertEquals(30002, Singleton.getInstance().user.getId());
        assertEquals("Luis", Singleton.getInstance().user.getFirstName());
        assertTrue(main.getNavigationEnabled());
    }

    @Test
    public void refusedSignInShowsTheServiceMessage() {
        // Cleared so the null check below shows that this refused attempt set no user.
        Singleton.getInstance().user = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ViewGroup screenlet = login.findViewById(R.id.login_screenlet);
        fill(screenlet, LUIS, "wrong");
        clickSubmit(screenlet);

        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the service's own refusal text.
        assertEquals("Usuario o contraseña incorrectos", ShadowToast.getTextOfLatestToast());
        assertNull(Singleton.getInstance().user);
        // No next activity was started, so the launcher stays open.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordChecksTheAddressAndAsksTheService() {
        ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        EditText email = forgot.findViewById(R.id.liferay_forgot_login);

        email.setText("");
        // Calls the focus listener directly, because the check runs when the field loses focus.
        email.getOnFocusChangeListener().onFocusChange(email, false);
        assertEquals(forgot.getString(R.string.error_req), email.getError().toString());
        email.setText("no-es-correo");
        email.getOnFocusChangeListener().onFocusChange(email, false);
        assertEquals(forgot.getString(R.string.edita_error_email), email.getError().toString());

        email.setText(ANA);
        email.getOnFocusChangeListener().onFocusChange(email, false);
        // A valid address clears the error before the request is sent.
        assertNull(email.getError());
        clickSubmit(forgot.findViewById(R.id.forgot_password_screenlet));
        await(() -> forgot.getString(R.string.password_reset_sent).equals(ShadowToast.getTextOfLatestToast()));

        // An unknown address gets password_request_error.
        email.setText("nadie@piedaterre.test");
        clickSubmit(forgot.findViewById(R.id.forgot_password_screenlet));
        await(() -> forgot.getString(R.string.password_request_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newAccountCanSignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnCreaCuenta).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegistroActivity.class.getName(), next.getComponent().getClassName());

        RegistroActivity registro = Robolectric.buildActivity(RegistroActivity.class, next).setup().get();
        ViewGroup screenlet = registro.findViewById(R.id.signup_screenlet);
        // nanoTime makes the address different on each run, so registration does not collide with
        // an account from an earlier run.
        String email = "nuevo" + System.nanoTime() + "@piedaterre.test";
        fill(screenlet, "Nuevo", "Huesped", email, "clave123");
        clickSubmit(screenlet);
        // The registration screen finishing marks a successful sign-up.
        await(registro::isFinishing);
        assertEquals(registro.getString(R.string.cuenta_creada), ShadowToast.getTextOfLatestToast());

        // Signing in with the new credentials shows the account works.
        signIn(email, "clave123");
        assertEquals("Nuevo", Singleton.getInstance().user.getFirstName());
    }
}
