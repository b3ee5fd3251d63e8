/*
 * Base activity for the sign-in and registration screens: success shows a long toast, while error
 * also logs the exception under the concrete subclass's simple name before showing the same toast.
 */
package www.piedaterre.world.pat.ui;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

/**
 * Base of the sign-in screens: shows the outcome of a request to the guest.
 */
public class ThemeActivity extends AppCompatActivity {

    public void success(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void error(String message, Exception e) {
        Log.e(getClass().getSimpleName(), message, e);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
