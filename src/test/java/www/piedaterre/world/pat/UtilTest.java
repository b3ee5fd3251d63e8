/*
 * Checks the Util helpers for money formatting, date parsing, day counting and icon lookup,
 * running under Robolectric so that string and drawable resources resolve.
 */
package www.piedaterre.world.pat;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import www.piedaterre.world.pat.utils.Util;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void moneyIsInDollarsRoundedHalfEven() {
        // 1234.56 rounds up to $1,235 as usual, but 2.5 gives $2 because half-even rounding goes
        // to the even neighbour.
        assertEquals("$1,235", Util.formatoMontoSD(1234.56));
        assertEquals("$2", Util.formatoMontoSD(2.5));
        assertEquals("$1,234.50", Util.formatoMonto(1234.5));
        assertEquals("$1,234.00", Util.formatoMonto(1234));
    }

    @Test
    public void datesRoundTripAndCountDays() {
        assertEquals("2027-03-10", Util.formatoFechaP(Util.stringToDate("2027-03-10")));
        assertEquals(4, Util.getDaysBetweenDates("2027-03-10", "2027-03-14"));
        assertEquals(-4, Util.getDaysBetweenDates("2027-03-14", "2027-03-10"));
        assertEquals(0, Util.getDaysBetweenDates("mañana", "2027-03-10"));
        // Two nights over the night the clocks go forward.
        TimeZone zone = TimeZone.getDefault();
        // This span crosses the spring-forward night in New York and holds 47 hours, so a count
        // that divided the elapsed milliseconds by one day would give 1 instead of 2.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            assertEquals(2, Util.getDaysBetweenDates("2027-03-13", "2027-03-15"));
        } finally {
            // The default time zone is JVM-wide, so it is restored even when the assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void iconsAreFoundByTextOrByName() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(R.drawable.ic_wifi, Util.getImg(context.getString(R.string.wifi), context));
        assertEquals(R.drawable.ic_conchita, Util.getImg("Helipuerto", context));
        assertEquals(R.drawable.ic_kitchen, Util.getImgDetalle("stove", context));
        assertEquals(R.drawable.ic_bed, Util.getImgDetalle("helipuerto", context));
    }
}
