/*
 * Keeps one process-wide instance, created on the first getInstance call, that the screens read
 * and write directly through public mutable fields. The fields have no locking of their own, and
 * nothing resets them between uses. Values therefore carry from one screen to the next, and in
 * tests from one test to the next unless a test clears them.
 */
package www.piedaterre.world.pat.utils;

import android.util.Pair;

import com.liferay.mobile.screens.context.User;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import www.piedaterre.world.pat.model.ciudad.Lugar;
import www.piedaterre.world.pat.model.propiedad.Habitacion;
import www.piedaterre.world.pat.model.propiedad.Propiedad;
import www.piedaterre.world.pat.model.viajes.Viajes;

/**
 * State shared by the screens for the whole process: the signed-in user, the search's picks, the
 * selected property, rooms and prices, and the chosen trip.
 */
public class Singleton {
    private static Singleton instance;

    public User user;
    /**
     * The lists start empty rather than null. listPregResp and listRooms stay null until something
     * assigns them.
     */
    public ArrayList<Lugar> listCiudades = new ArrayList<>();
    public String citySelected;
    public ArrayList<Date> savedDates = new ArrayList<>();
    public CalendarDay savedFirstDay;
    public CalendarDay savedLastDay;
    public Propiedad propSel;
    public Viajes tripSel;
    public Double price;
    public int amount;
    public double costoTo;
    public int costoTo2;
    public ArrayList<Integer> idHabs = new ArrayList<>();
    public ArrayList<Habitacion> habSelect = new ArrayList<>();
    public List<Pair<String, String[]>> listPregResp;
    public List<Pair<String, Habitacion>> listRooms;

    private Singleton() {
    }

    /**
     * synchronized makes the null check and the creation one step, so two threads making the first
     * call at the same moment get the same instance.
     */
    public static synchronized Singleton getInstance() {
        if (instance == null) {
            instance = new Singleton();
        }
        return instance;
    }
}
