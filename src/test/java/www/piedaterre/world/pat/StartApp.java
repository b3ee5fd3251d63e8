/*
 * Renders the launcher activity off-screen and saves it as a PNG file. It prints the server
 * address from AppTestSupport, builds the activity, fixes its decor view at 480 by 800, draws that
 * into a bitmap of the same size, and checks that the file is not empty.
 */
package www.piedaterre.world.pat;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import www.piedaterre.world.pat.ui.login.LoginActivity;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): starts the backend stand-in, opens the
 * launcher activity in Robolectric, the app's host, and saves the screen as
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in at " + AppTestSupport.backend().baseUrl());
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View screen = launcher.getWindow().getDecorView();
        // Measure, then layout with the same fixed size, must both come before draw, or the views
        // keep zero bounds and the picture stays blank.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);
        System.out.println("Screen saved as " + png.getAbsolutePath());
    }
}
