/*
 * Static helpers that turn amounts into US-dollar text, turn dates into text in several fixed
 * day-month-year layouts and parse such text back, count whole days between two year-month-day
 * strings, and map a name to a drawable resource id. The class keeps no state beyond one pattern
 * constant. Every NumberFormat and SimpleDateFormat is built fresh inside each call, so none is
 * shared between threads. A ParseException is reported by printing the stack trace and returning
 * null, or 0 for the day count, rather than by throwing. Of the two image lookups, getImgDetalle
 * resolves the name as a string-resource entry name through getResourceByName, while getImg
 * compares it with the translated text of each string resource.
 */
package www.piedaterre.world.pat.utils;

import android.content.Context;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.Contract;

import www.piedaterre.world.pat.R;

public class Util {

    /**
     * Year-month-day pattern shared by formatoFechaP, stringToDate and getDaysBetweenDates, so
     * text written by the first is what the other two read; changing it changes the input all
     * three accept.
     */
    public final static String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Formats as US currency with no fraction digits, rounding half-even as DecimalFormat does by
     * default: 1234.5 becomes $1,234 and 1235.5 becomes $1,236.
     */
    public static String formatoMontoSD(double cantidad) {
        NumberFormat currencyFormat;
        currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);
        // The US currency instance starts with two fraction digits; both bounds are set to 0 so
        // cents are rounded away rather than printed.
        currencyFormat.setMinimumFractionDigits(0);
        currencyFormat.setMaximumFractionDigits(0);
        return currencyFormat.format(cantidad);
    }

    /**
     * Keeps the US currency default of exactly two fraction digits, so 1234.5 gives $1,234.50 and
     * 2.125 rounds half-even to $2.12.
     */
    public static String formatoMonto(double cantidad) {
        NumberFormat currencyFormat;
        currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);
        return currencyFormat.format(cantidad);
    }

    /**
     * The integer is formatted as a whole number through the same currency instance, so it still
     * prints two zero fraction digits: 1500 gives $1,500.00.
     */
    public static String formatoMonto(int cantidad) {
        NumberFormat currencyFormat;
        currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);
        return currencyFormat.format(cantidad);
    }

    /**
     * Formatea la fecha.
     *
     * @param fecha La fecha en formato usual.
     * @return El nuevo formato de fecha.
     */
    public static String formatoFecha(Date fecha) {
        // Built with the device default locale and time zone, so the abbreviated weekday name
        // follows the device language and the same Date can show a different day on devices in
        // other zones.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE dd/MM/yyyy", Locale.getDefault());

        return sdf.format(fecha);
    }

    /**
     * Formatea la fecha.
     *
     * @param fecha La fecha en formato usual.
     * @return El nuevo formato de fecha.
     */
    public static String formatoFecha2(Date fecha) {
        // Same day/month/year layout that stringToDate2 reads, so its output parses back there,
        // though the time of day is dropped and the parsed result is midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

        return sdf.format(fecha);
    }

    /**
     * Formatea la fecha.
     *
     * @param fecha La fecha en formato usual.
     * @return El nuevo formato de fecha.
     */
    public static String formatoFechaCard(Date fecha) {
        // MMM writes the abbreviated month name in the device language, so this text cannot be
        // read back by any parser in this class, all of which expect a numeric month.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());

        return sdf.format(fecha);
    }

    /**
     * Formatea la fecha.
     *
     * @param fecha La fecha en formato usual.
     * @return El nuevo formato de fecha.
     */
    public static String formatoFechaMJ(Date fecha) {
        // Numeric day-month-year joined by dashes; no parser in this class uses this layout.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        return sdf.format(fecha);
    }

    /**
     * Formatea la fecha.
     *
     * @param fecha La fecha en formato usual.
     * @return El nuevo formato de fecha.
     */
    public static String formatoFechaP(Date fecha) {
        // Writes DATE_FORMAT in the default zone, the inverse of stringToDate; getDaysBetweenDates
        // reads the same layout in UTC, which only uses the calendar fields of the text.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());

        return sdf.format(fecha);
    }

    /**
     * Pasa de String a Date.
     *
     * @param strFecha La fecha en formato usual.
     * @return El nuevo formato de fecha.
     */
    public static Date stringToDate(String strFecha) {
        // Stays null when parsing fails, so callers must check for null; only ParseException is
        // caught, so a null argument still throws.
        Date date = null;
        // The formatter is lenient by default, so out-of-range fields roll over instead of
        // failing: a month field of 13 becomes the first month of the following year. Any text
        // after a full match is ignored.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        try {
            date = sdf.parse(strFecha);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Pasa de String a Date.
     *
     * @param strFecha La fecha en formato usual.
     * @return El nuevo formato de fecha.
     */
    public static Date stringToDate2(String strFecha) {
        // Reads the dd/MM/yyyy layout that formatoFecha2 writes and returns midnight in the
        // default time zone, or null on a ParseException.
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        try {
            date = sdf.parse(strFecha);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Pasa de String a Date.
     *
     * @param strFecha La fecha en formato usual.
     * @return El nuevo formato de fecha.
     */
    public static Date stringToDateTris(String strFecha) {
        Date date = null;
        // HH reads a 24-hour clock. The date, the space and the full time must all be present or
        // the result is null, while any text after the seconds is ignored.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
        try {
            date = sdf.parse(strFecha);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Returns end minus start in whole days, negative when end comes first: two strings three days
     * apart in the same month differ by 259,200,000 ms, which converts to 3. A parse failure in
     * either argument leaves the result at 0, the same value as two equal dates.
     */
    public static long getDaysBetweenDates(String start, String end) {
        // ENGLISH keeps digit parsing the same whatever the device language, and UTC, which has no
        // daylight-saving change, makes every day 24 hours long.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        long numberOfDays = 0;
        Date startDate;
        Date endDate;
        try {
            startDate = dateFormat.parse(start);
            endDate = dateFormat.parse(end);
            // Only reached when both strings parse; if start parses and end does not, numberOfDays
            // is still 0.
            numberOfDays = getUnitBetweenDates(startDate, endDate, TimeUnit.DAYS);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return numberOfDays;
    }

    // endDate - startDate in milliseconds, converted to the given TimeUnit
    // (e.g. TimeUnit.DAYS, TimeUnit.HOURS, TimeUnit.MINUTES)
    private static long getUnitBetweenDates(Date startDate, Date endDate, TimeUnit unit) {
        // The sign is kept, so swapped dates give a negative count of the same size: -259,200,000
        // ms converts to -3 days.
        long timeDiff = endDate.getTime() - startDate.getTime();
        // convert truncates toward zero, so the dates must be read in a zone without daylight
        // saving, where two calendar days are always 48 hours apart.
        return unit.convert(timeDiff, TimeUnit.MILLISECONDS);
    }


    /**
     * Looks up a string resource by its entry name, the name used in R.string, not by its
     * displayed text, and returns 0 when the app package has no such entry.
     */
    public static int getResourceByName(String aString, Context context) {
        String packageName = context.getPackageName();
        // Passing the app's own package name limits the search to this app's resources rather than
        // the framework's.
        int resId = context.getResources().getIdentifier(aString, "string", packageName);
        return resId;
    }

    @Contract(pure = true)
    public static int getImgDetalle(String nombre, Context context) {
        int img =R.drawable.ic_concierge;
        // resId is 0 when nombre is not a string entry name, which matches no case and lands on
        // the default bed icon. Because entry names are matched, the result does not depend on the
        // device language, unlike getImg.
        int resId =getResourceByName(nombre, context);
        // Several names share one icon, e.g. gastro and chef both give ic_chef, and laundry and
        // washing both give ic_washing_machine.
        switch (resId) {
            case R.string.concierge:
                img = R.drawable.ic_concierge;
                break;
            case R.string.libros:
                img = R.drawable.ic_ventalibros;
                break;
            case R.string.pictures:
                img = R.drawable.ic_pictures;
                break;
            case R.string.turismo:
                img = R.drawable.ic_turismo;
                break;
            case R.string.spa:
                img = R.drawable.ic_masajes;
                break;
            case R.string.gastro:
                img = R.drawable.ic_chef;
                break;
            case R.string.shopCart:
                img = R.drawable.ic_shopping_cart;
                break;
            case R.string.laundry:
                img = R.drawable.ic_washing_machine;
                break;
            case R.string.minibar:
                img = R.drawable.ic_servibar;
                break;
            case R.string.transporte:
                img = R.drawable.ic_driver;
                break;
            case R.string.air_conditioner:
                img = R.drawable.ic_air_conditioner;
                break;
            case R.string.terrace:
                img = R.drawable.ic_terrace;
                break;
            case R.string.fence:
                img = R.drawable.ic_fence;
                break;
            case R.string.garage:
                img = R.drawable.ic_garage;
                break;
            case R.string.wifi:
                img = R.drawable.ic_wifi;
                break;
            case R.string.chef:
                img = R.drawable.ic_chef;
                break;
            case R.string.living_room:
                img = R.drawable.ic_living_room;
                break;
            case R.string.tv_table:
                img = R.drawable.ic_tv_table;
                break;
            case R.string.table:
                img = R.drawable.ic_table;
                break;
            case R.string.washing:
                img = R.drawable.ic_washing_machine;
                break;
            case R.string.iron:
                img = R.drawable.ic_ironing_board_with_cloth_and_iron;
                break;
            case R.string.hair_dryer:
                img = R.drawable.ic_hair_dryer;
                break;
            case R.string.tv:
                img = R.drawable.ic_television;
                break;
            case R.string.dvd:
                img = R.drawable.ic_dvd_player_tool;
                break;
            case R.string.music:
                img = R.drawable.ic_music_player;
                break;
            case R.string.gym:
                img = R.drawable.ic_weightlifting;
                break;
            case R.string.tvSat:
                img = R.drawable.ic_tv_table;
                break;
            case R.string.cable:
                img = R.drawable.ic_cable_tv_sign_with_monitor;
                break;
            case R.string.dishwasher:
                img = R.drawable.ic_dishwasher;
                break;
            case R.string.kitchen:
                img = R.drawable.ic_kitchen;
                break;
            case R.string.micro:
                img = R.drawable.ic_microwave_oven;
                break;
            case R.string.oven:
                img = R.drawable.ic_microwave_oven;
                break;
            case R.string.stove:
                img = R.drawable.ic_kitchen;
                break;
            case R.string.toaster:
                img = R.drawable.ic_toaster;
                break;
            case R.string.coffeeMaker:
                img = R.drawable.ic_coffee_maker;
                break;
            case R.string.fridge:
                img = R.drawable.ic_fridge;
                break;
            case R.string.elevator:
                img = R.drawable.ic_elevator;
                break;
            case R.string.admin:
                img = R.drawable.ic_profile;
                break;
            case R.string.vigilante:
                img = R.drawable.ic_concierge;
                break;
            case R.string.lobby:
                img = R.drawable.ic_concierge;
                break;
            case R.string.pool:
                img = R.drawable.ic_swimming_pool;
                break;
            case R.string.areaServ:
                img = R.drawable.ic_concierge;
                break;
            case R.string.restaurante:
                img = R.drawable.ic_restaurant;
                break;
            case R.string.jacuzzi:
                img = R.drawable.ic_swimming_pool;
                break;
            case R.string.calefaccion:
                img = R.drawable.ic_air_conditioner;
                break;
            case R.string.ventiladores:
                img = R.drawable.ic_air_conditioner;
                break;
            case R.string.botiquin:
                img = R.drawable.ic_tumble_dryer;
                break;
            // With no break here, extinguidor falls through into the tumble_dryer case, which sets
            // the same drawable and then breaks.
            case R.string.extinguidor:
                img = R.drawable.ic_tumble_dryer;
            case R.string.tumble_dryer:
                img = R.drawable.ic_tumble_dryer;
                break;
            default:
                img = R.drawable.ic_bed;
                break;
        }
        return img;
    }

    /**
     * Compares nombre with the text of each string resource in the current configuration, so it
     * expects already translated text and its result follows the device language: a name that
     * matches in one language can reach the default in another. Branches are tried in order and
     * the first equal text wins; no match gives ic_conchita, not the bed icon used by
     * getImgDetalle.
     */
    public static int getImg(String nombre, Context context) {
        int img =R.drawable.ic_concierge;

        // nombre is the receiver of equals, so a null nombre throws NullPointerException here.
        // Each branch fetches its string again, so a name matched near the end costs one resource
        // lookup per earlier branch.
        if (nombre.equals(context.getResources().getString(R.string.concierge))) {
            img = R.drawable.ic_concierge;
        } else if (nombre.equals(context.getResources().getString(R.string.libros))) {
            img = R.drawable.ic_ventalibros;
        } else if (nombre.equals(context.getResources().getString(R.string.pictures))) {
            img = R.drawable.ic_pictures;
        } else if (nombre.equals(context.getResources().getString(R.string.turismo))) {
            img = R.drawable.ic_turismo;
        } else if (nombre.equals(context.getResources().getString(R.string.spa))) {
            img = R.drawable.ic_masajes;
        } else if (nombre.equals(context.getResources().getString(R.string.gastro))) {
            img = R.drawable.ic_chef;
        } else if (nombre.equals(context.getResources().getString(R.string.shopCart))) {
            img = R.drawable.ic_shopping_cart;
        } else if (nombre.equals(context.getResources().getString(R.string.laundry))) {
            img = R.drawable.ic_washing_machine;
        } else if (nombre.equals(context.getResources().getString(R.string.minibar))) {
            img = R.drawable.ic_servibar;
        } else if (nombre.equals(context.getResources().getString(R.string.transporte))) {
            img = R.drawable.ic_driver;
        } else if (nombre.equals(context.getResources().getString(R.string.air_conditioner))) {
            img = R.drawable.ic_air_conditioner;
        } else if (nombre.equals(context.getResources().getString(R.string.terrace))) {
            img = R.drawable.ic_terrace;
        } else if (nombre.equals(context.getResources().getString(R.string.fence))) {
            img = R.drawable.ic_fence;
        } else if (nombre.equals(context.getResources().getString(R.string.garage))) {
            img = R.drawable.ic_garage;
        } else if (nombre.equals(context.getResources().getString(R.string.wifi))) {
            img = R.drawable.ic_wifi;
        } else if (nombre.equals(context.getResources().getString(R.string.chef))) {
            img = R.drawable.ic_chef;
        } else if (nombre.equals(context.getResources().getString(R.string.living_room))) {
            img = R.drawable.ic_living_room;
        } else if (nombre.equals(context.getResources().getString(R.string.tv_table))) {
            img = R.drawable.ic_tv_table;
        } else if (nombre.equals(context.getResources().getString(R.string.table))) {
            img = R.drawable.ic_table;
        } else if (nombre.equals(context.getResources().getString(R.string.tumble_dryer))) {
            img = R.drawable.ic_tumble_dryer;
        } else if (nombre.equals(context.getResources().getString(R.string.washing))) {
            img = R.drawable.ic_washing_machine;
        } else if (nombre.equals(context.getResources().getString(R.string.iron))) {
            img = R.drawable.ic_ironing_board_with_cloth_and_iron;
        } else if (nombre.equals(context.getResources().getString(R.string.hair_dryer))) {
            img = R.drawable.ic_hair_dryer;
        } else if (nombre.equals(context.getResources().getString(R.string.tv))) {
            img = R.drawable.ic_television;
        } else if (nombre.equals(context.getResources().getString(R.string.dvd))) {
            img = R.drawable.ic_dvd_player_tool;
        } else if (nombre.equals(context.getResources().getString(R.string.music))) {
            img = R.drawable.ic_music_player;
        } else if (nombre.equals(context.getResources().getString(R.string.gym))) {
            img = R.drawable.ic_weightlifting;
        } else if (nombre.equals(context.getResources().getString(R.string.tvSat))) {
            img = R.drawable.ic_tv_table;
        } else if (nombre.equals(context.getResources().getString(R.string.cable))) {
            img = R.drawable.ic_cable_tv_sign_with_monitor;
        } else if (nombre.equals(context.getResources().getString(R.string.dishwasher))) {
            img = R.drawable.ic_dishwasher;
        } else if (nombre.equals(context.getResources().getString(R.string.kitchen))) {
            img = R.drawable.ic_kitchen;
        } else if (nombre.equals(context.getResources().getString(R.string.micro))) {
            img = R.drawable.ic_microwave_oven;
        } else if (nombre.equals(context.getResources().getString(R.string.oven))) {
            img = R.drawable.ic_microwave_oven;
        } else if (nombre.equals(context.getResources().getString(R.string.stove))) {
            img = R.drawable.ic_kitchen;
        } else if (nombre.equals(context.getResources().getString(R.string.toaster))) {
            img = R.drawable.ic_toaster;
        } else if (nombre.equals(context.getResources().getString(R.string.coffeeMaker))) {
            img = R.drawable.ic_coffee_maker;
        } else if (nombre.equals(context.getResources().getString(R.string.fridge))) {
            img = R.drawable.ic_fridge;
        } else if (nombre.equals(context.getResources().getString(R.string.elevator))) {
            img = R.drawable.ic_elevator;
        } else if (nombre.equals(context.getResources().getString(R.string.vigilante))) {
            img = R.drawable.ic_concierge;
        } else if (nombre.equals(context.getResources().getString(R.string.admin))) {
            img = R.drawable.ic_profile;
        } else if (nombre.equals(context.getResources().getString(R.string.lobby))) {
            img = R.drawable.ic_concierge;
        } else if (nombre.equals(context.getResources().getString(R.string.pool))) {
            img = R.drawable.ic_swimming_pool;
        } else if (nombre.equals(context.getResources().getString(R.string.areaServ))) {
            img = R.drawable.ic_concierge;
        } else if (nombre.equals(context.getResources().getString(R.string.restaurante))) {
            img = R.drawable.ic_restaurant;
        }  else if (nombre.equals(context.getResources().getString(R.string.jacuzzi))) {
            img = R.drawable.ic_swimming_pool;
        } else if (nombre.equals(context.getResources().getString(R.string.calefaccion))) {
            img = R.drawable.ic_air_conditioner;
        } else if (nombre.equals(context.getResources().getString(R.string.ventiladores))) {
            img = R.drawable.ic_air_conditioner;
        } else if (nombre.equals(context.getResources().getString(R.string.botiquin))) {
            img = R.drawable.ic_tumble_dryer;
        }  else if (nombre.equals(context.getResources().getString(R.string.extinguidor))) {
            img = R.drawable.ic_tumble_dryer;
        } else {
            img = R.drawable.ic_conchita;
        }
        return img;
    }
}
