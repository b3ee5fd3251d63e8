/*
 * Stand-in for the app's backend. The real one is a Liferay portal whose REST services live
 * under o/rest/piedaterre/ (plus the portal's sign-in), and it can't be had here. This small
 * server answers the same paths with the same JSON field names as the app's model classes, from
 * the data in data.json beside it (on the classpath at /backend/data.json). Bookings, holds and
 * new guests live in memory only.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** How long a bloqueoTemp hold keeps rooms for its guest. */
    static final long HOLD_MILLIS = 15 * 60 * 1000L;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String REST = "/o/rest/piedaterre/";

    // ---- the shape of data.json (field names are those the app's model classes use) ----

    static final class Data {
        Guest anonimo;
        List<City> ciudades;
        Map<String, List<Tipo>> tiposPropiedad;
        List<Guest> huespedes;
        List<Booking> reservaciones;
        List<Property> propiedades;
    }

    static final class City { int id; String ciudad; String pais; }

    static final class Tipo { String tipo; String descripcion; }

    static final class Guest { long id; String login; String password; String firstName; String lastName; String phone; }

    static final class Room {
        int idHabitacion; boolean disponible; String nombre; int huespedes; int[] tipoCama;
        int precio; int incluyeBano; int llaves;
    }

    /** A Propiedad plus two server-only fields, idCiudad and anfitrion, left out of answers. */
    static final class Property {
        int fileEntryId; int idCiudad; String anfitrion;
        String nombre; String descripcion; String tipo; String tipoReserva; String img;
        int precio; int llaves; int recamaras; double latitud; double longitud;
        String[] servicios; String[] caracteristicas; String[] reglas; Room[] habitacionCamas;

        boolean whole() { return "0".equals(tipoReserva); }
    }

    /** Same fields as the app's ReservacionResponseData, so it is answered as it is. */
    static final class Booking {
        int idReservacion; String serial_Reservacion; int fk_Propiedad; int[] fk_habitaciones;
        String fechaInicio; String fechaFin; int fk_huesped; int numAdultos; int numNinos; String paymentMethod;
    }

    static final class Hold { int propiedad; int habitacion; long user; LocalDate from; LocalDate to; long expires; }

    /** Thrown by an endpoint to answer {"message": ...} with that status. */
    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        HttpError(int status, String message) { super(message); this.status = status; }
    }

    // ---- state ----

    private final Data data;
    private final List<Hold> holds = new ArrayList<>();
    private final Set<String> allWords = new HashSet<>();
    private int nextBookingId = 1;
    private long nextGuestId = 1;
    private volatile boolean chargesPaid;
    private HttpServer server;

    private BackendServer(Data data) {
        this.data = data;
        for (Booking b : data.reservaciones) nextBookingId = Math.max(nextBookingId, b.idReservacion + 1);
        for (Guest g : data.huespedes) nextGuestId = Math.max(nextGuestId, g.id + 1);
        // The last entry of each language's type list is the "all" choice ("Todos", "All").
        allWords.add("all");
        for (List<Tipo> list : data.tiposPropiedad.values()) allWords.add(list.get(list.size() - 1).tipo.toLowerCase());
    }

    // ---- Java API ----

    /** Starts on 127.0.0.1:port (0 = any free port); its threads are daemons. */
    public static BackendServer start(int port) {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/data.json")) {
            if (in == null) throw new IOException("/backend/data.json is not on the classpath");
            BackendServer s = new BackendServer(GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class));
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            s.server.createContext("/", s::handle);
            ExecutorService executor = Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            });
            s.server.setExecutor(executor);
            // The server's dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(s.server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    /** Billing answers unpaid unless a test switches this on. */
    public void setChargesPaid(boolean paid) { chargesPaid = paid; }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject reply = new JsonObject();
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/") && "GET".equals(ex.getRequestMethod())) {
                serveImage(ex, path.substring("/img/".length()));
                return;
            }
            JsonObject q = readBody(ex);
            Object result;
            switch (ex.getRequestMethod() + " " + path) {
                case "GET " + REST + "bucarCiudades": result = data.ciudades; break;
                case "POST " + REST + "bucarProperties": result = searchProperties(q); break;
                case "POST " + REST + "tipoPropiedad": result = propertyTypes(q); break;
                case "POST " + REST + "datosPerfil": result = profile(q); break;
                case "POST " + REST + "bloqueoTemp": result = hold(q); break;
                case "POST " + REST + "insertarReservacion": result = book(q); break;
                case "POST " + REST + "misViajes": result = trips(q); break;
                case "POST " + REST + "charge": result = charge(q); break;
                case "POST /api/auth/login": result = login(q); break;
                case "POST /api/auth/signup": result = signup(ex, q); break;
                case "POST /api/auth/forgot": result = forgot(ex, q); break;
                default: throw new HttpError(404, "No existe " + ex.getRequestMethod() + " " + path);
            }
            reply.add("data", GSON.toJsonTree(result));
        } catch (HttpError e) {
            status = e.status;
            reply.addProperty("message", e.getMessage());
        } catch (JsonParseException | IllegalStateException | NumberFormatException | UnsupportedOperationException e) {
            status = 400;
            reply.addProperty("message", "Solicitud inválida: " + e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            reply.addProperty("message", "Error interno: " + e);
        }
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        JsonElement e = text.trim().isEmpty() ? null : GSON.fromJson(text, JsonElement.class);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static void serveImage(HttpExchange ex, String name) throws IOException {
        InputStream in = name.matches("[A-Za-z0-9_-]+\\.png") ? BackendServer.class.getResourceAsStream("/backend/img/" + name) : null;
        if (in == null) {
            send(ex, 404, "application/json; charset=utf-8", "{\"message\":\"No existe la imagen\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try (InputStream image = in) {
            send(ex, 200, "image/png", readAll(image));
        }
    }

    // ---- REST services of the portal ----

    private synchronized List<JsonObject> searchProperties(JsonObject q) {
        int city = (int) num(q, "ciudad");
        String type = str(q, "tipoPropiedad");
        String booking = str(q, "tipoReserva");
        LocalDate from = date(str(q, "fechaIni"));
        LocalDate to = date(str(q, "fechaFin"));
        List<JsonObject> found = new ArrayList<>();
        for (Property p : data.propiedades) {
            if (p.idCiudad != city) continue;
            if (!blank(type) && !allWords.contains(type.trim().toLowerCase()) && !type.trim().equalsIgnoreCase(p.tipo)) continue;
            if (!blank(booking) && !booking.trim().equals("-1") && !booking.trim().equals(p.tipoReserva)) continue;
            int capacity = 0;
            for (Room r : p.habitacionCamas) capacity += r.huespedes;
            if (capacity < num(q, "cantidad")) continue;
            JsonObject copy = propertyJson(p);
            JsonArray rooms = copy.getAsJsonArray("habitacionCamas");
            for (int i = 0; i < p.habitacionCamas.length; i++) {
                boolean free = from == null || to == null || !taken(p, p.habitacionCamas[i].idHabitacion, from, to, null);
                rooms.get(i).getAsJsonObject().addProperty("disponible", free);
            }
            found.add(copy);
        }
        return found;
    }

    private List<Tipo> propertyTypes(JsonObject q) {
        String lang = str(q, "lenguaje");
        List<Tipo> list = lang == null ? null : data.tiposPropiedad.get(lang.trim().toLowerCase());
        return list != null ? list : data.tiposPropiedad.get("es");
    }

    private synchronized JsonObject profile(JsonObject q) {
        Guest g = guest(num(q, "idUser") != 0 ? num(q, "idUser") : num(q, "fk_Huesped"));
        if (g == null) return null;
        return obj("userName", g.login, "nameUser", g.firstName, "lastNameUser", g.lastName,
                "emailUser", g.login, "phoneNumberUser", g.phone);
    }

    /** bloqueoTemp: holds rooms for 15 minutes and prices the stay. */
    private synchronized JsonObject hold(JsonObject q) {
        Property p = property((int) num(q, "fk_Propiedad"));
        LocalDate from = date(str(q, "fechaBloqueoi"));
        LocalDate to = date(str(q, "fechaBloqueof"));
        if (p == null || from == null || to == null || !to.isAfter(from)) return null;
        List<Room> rooms = new ArrayList<>();
        int[] wanted = ints(q, "fk_Habitacion");
        for (Room r : p.habitacionCamas) {
            if (num(q, "bandera") == 2 || contains(wanted, r.idHabitacion)) rooms.add(r);
        }
        if (rooms.isEmpty()) return null;
        long user = num(q, "idUser");
        long now = System.currentTimeMillis();
        holds.removeIf(h -> h.expires <= now || (h.user == user && h.propiedad == p.fileEntryId
                && contains(roomIds(rooms), h.habitacion)));
        for (Room r : rooms) {
            Hold h = new Hold();
            h.propiedad = p.fileEntryId;
            h.habitacion = r.idHabitacion;
            h.user = user;
            h.from = from;
            h.to = to;
            h.expires = now + HOLD_MILLIS;
            holds.add(h);
        }
        int nights = (int) ChronoUnit.DAYS.between(from, to);
        int[] costs = new int[p.whole() ? 1 : rooms.size()];
        if (p.whole()) costs[0] = p.precio;
        else for (int i = 0; i < costs.length; i++) costs[i] = rooms.get(i).precio;
        int perNight = 0;
        for (int c : costs) perNight += c;
        return obj("cantidadNoches", nights, "cantidadHabitaciones", rooms.size(), "costoxNoche", costs,
                "total", nights * perNight, "fechaHoy", LocalDate.now().toString());
    }

    /** insertarReservacion: stores a booking unless a room is taken for those dates. */
    private synchronized Booking book(JsonObject q) {
        Property p = property((int) num(q, "fk_Propiedad"));
        int[] ids = ints(q, "fk_habitaciones");
        LocalDate from = date(str(q, "fechaInicio"));
        LocalDate to = date(str(q, "fechaFin"));
        if (p == null || ids.length == 0 || from == null || to == null || !to.isAfter(from)) return null;
        long user = num(q, "fk_huesped");
        for (int id : ids) if (!contains(roomIds(p), id)) return null;
        // A whole property is taken as a whole: every room of it must be free.
        for (int id : p.whole() ? roomIds(p) : ids) if (taken(p, id, from, to, user)) return null;
        Booking b = new Booking();
        b.idReservacion = nextBookingId++;
        b.serial_Reservacion = String.format("PAT-%06d", b.idReservacion);
        b.fk_Propiedad = p.fileEntryId;
        b.fk_habitaciones = ids;
        b.fechaInicio = from.toString();
        b.fechaFin = to.toString();
        b.fk_huesped = (int) user;
        b.numAdultos = (int) num(q, "numAdultos");
        b.numNinos = (int) num(q, "numNinos");
        b.paymentMethod = str(q, "paymentMethod");
        data.reservaciones.add(b);
        holds.removeIf(h -> h.user == user && h.propiedad == p.fileEntryId && contains(ids, h.habitacion));
        return b;
    }

    private synchronized List<JsonObject> trips(JsonObject q) {
        long user = num(q, "fk_Huesped") != 0 ? num(q, "fk_Huesped") : num(q, "idUser");
        List<JsonObject> trips = new ArrayList<>();
        for (Booking b : data.reservaciones) {
            Property p = property(b.fk_Propiedad);
            if (b.fk_huesped != user || p == null) continue;
            City c = city(p.idCiudad);
            int perNight = p.whole() ? p.precio : 0;
            for (Room r : p.habitacionCamas) if (!p.whole() && contains(b.fk_habitaciones, r.idHabitacion)) perNight += r.precio;
            long nights = ChronoUnit.DAYS.between(LocalDate.parse(b.fechaInicio), LocalDate.parse(b.fechaFin));
            trips.add(obj("fk_Propiedad", p.fileEntryId, "nombrePropiedad", p.nombre, "nombreAnfitrion", p.anfitrion,
                    "lugarPropiedad", c == null ? "" : c.ciudad + ", " + c.pais,
                    "fechas", b.fechaInicio + " - " + b.fechaFin, "img", absolute(p.img), "total", (int) (nights * perNight)));
        }
        return trips;
    }

    /** charge: billing. Declines unless setChargesPaid(true), and then still checks the card. */
    private JsonObject charge(JsonObject q) {
        String reason = null;
        if (!chargesPaid) reason = "Pago rechazado por el banco";
        else if (blank(str(q, "cardNumber"))) reason = "Falta el número de tarjeta";
        else if (blank(str(q, "expiry"))) reason = "Falta la fecha de vencimiento de la tarjeta";
        else if (blank(str(q, "cvc"))) reason = "Falta el código de seguridad (CVC)";
        else if (num(q, "amount") <= 0) reason = "El monto debe ser mayor que cero";
        return obj("paid", reason == null, "failureMessage", reason);
    }

    // ---- the portal's sign-in, used by the screenlet stand-ins ----

    private synchronized JsonObject login(JsonObject q) {
        Guest g = guestByLogin(str(q, "login"));
        if (g == null || !g.password.equals(str(q, "password"))) throw new HttpError(401, "Usuario o contraseña incorrectos");
        return userJson(g);
    }

    /**
     * Checks only that the four fields are non-blank and that no guest already has the email;
     * Liferay's own user creation also validates the email's form and applies the password policy,
     * which this skips.
     */
    private synchronized JsonObject signup(HttpExchange ex, JsonObject q) {
        checkAnonymous(ex);
        for (String field : new String[] {"firstName", "lastName", "email", "password"}) {
            if (blank(str(q, field))) throw new HttpError(400, "Falta el campo " + field);
        }
        if (guestByLogin(str(q, "email")) != null) throw new HttpError(409, "Ya existe una cuenta con ese correo");
        Guest g = new Guest();
        g.id = nextGuestId++;
        g.login = str(q, "email").trim();
        g.password = str(q, "password");
        g.firstName = str(q, "firstName");
        g.lastName = str(q, "lastName");
        g.phone = "";
        data.huespedes.add(g);
        return userJson(g);
    }

    /**
     * Only checks that an account with that email exists, then answers true; no password or reset
     * link is sent, whereas Liferay's forgot-password service mails the user one or the other.
     */
    private synchronized Boolean forgot(HttpExchange ex, JsonObject q) {
        checkAnonymous(ex);
        if (guestByLogin(str(q, "email")) == null) throw new HttpError(404, "No hay ninguna cuenta con ese correo");
        return true;
    }

    private void checkAnonymous(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        String expected = data.anonimo.login + ":" + data.anonimo.password;
        String given = null;
        if (header != null && header.regionMatches(true, 0, "Basic ", 0, 6)) {
            try {
                given = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                given = null;
            }
        }
        if (!expected.equals(given)) throw new HttpError(401, "Credenciales del usuario anónimo incorrectas");
    }

    private static JsonObject userJson(Guest g) {
        return obj("id", g.id, "email", g.login, "firstName", g.firstName, "lastName", g.lastName);
    }

    // ---- lookups and helpers ----

    /** True when the room is booked, or held by someone other than exceptUser, for a range overlapping [from, to). */
    private boolean taken(Property p, int room, LocalDate from, LocalDate to, Long exceptUser) {
        for (Booking b : data.reservaciones) {
            if (b.fk_Propiedad == p.fileEntryId && (p.whole() || contains(b.fk_habitaciones, room))
                    && overlaps(LocalDate.parse(b.fechaInicio), LocalDate.parse(b.fechaFin), from, to)) return true;
        }
        long now = System.currentTimeMillis();
        for (Hold h : holds) {
            if (h.propiedad == p.fileEntryId && h.habitacion == room && h.expires > now
                    && (exceptUser == null || h.user != exceptUser) && overlaps(h.from, h.to, from, to)) return true;
        }
        return false;
    }

    /** Half-open ranges: a stay ending on a day does not overlap one starting that day. */
    private static boolean overlaps(LocalDate aFrom, LocalDate aTo, LocalDate bFrom, LocalDate bTo) {
        return aFrom.isBefore(bTo) && bFrom.isBefore(aTo);
    }

    /** A copy of the property as the app's Propiedad, with an absolute image URL. */
    private JsonObject propertyJson(Property p) {
        JsonObject o = GSON.toJsonTree(p).getAsJsonObject();
        o.remove("idCiudad");
        o.remove("anfitrion");
        o.addProperty("img", absolute(p.img));
        return o;
    }

    private String absolute(String img) {
        return img == null || img.startsWith("http") ? img : baseUrl() + img;
    }

    private Property property(int id) {
        for (Property p : data.propiedades) if (p.fileEntryId == id) return p;
        return null;
    }

    private City city(int id) {
        for (City c : data.ciudades) if (c.id == id) return c;
        return null;
    }

    private Guest guest(long id) {
        for (Guest g : data.huespedes) if (g.id == id) return g;
        return null;
    }

    private Guest guestByLogin(String login) {
        if (login == null) return null;
        for (Guest g : data.huespedes) if (g.login.equalsIgnoreCase(login.trim())) return g;
        return null;
    }

    private static int[] roomIds(Property p) {
        int[] ids = new int[p.habitacionCamas.length];
        for (int i = 0; i < ids.length; i++) ids[i] = p.habitacionCamas[i].idHabitacion;
        return ids;
    }

    private static int[] roomIds(List<Room> rooms) {
        int[] ids = new int[rooms.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = rooms.get(i).idHabitacion;
        return ids;
    }

    private static boolean contains(int[] ids, int id) {
        if (ids != null) for (int i : ids) if (i == id) return true;
        return false;
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static int[] ints(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) return new int[0];
        int[] out = new int[e.getAsJsonArray().size()];
        for (int i = 0; i < out.length; i++) out[i] = e.getAsJsonArray().get(i).getAsInt();
        return out;
    }

    private static LocalDate date(String s) {
        try {
            return s == null ? null : LocalDate.parse(s.trim());
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
