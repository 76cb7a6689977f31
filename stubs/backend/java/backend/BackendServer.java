/*
 * A stand-in for the app's backend and helpdesk, written from the app's calls (network/RestInterface.kt, the entity
 * classes and the screens that read the answers); not the real service. A small HTTP server on 127.0.0.1 that does the
 * work on the data file it is given (stubs/backend/data.json); what the calls change lives in memory until it stops.
 *
 * README
 *   Run:   java -cp <these classes>:gson-2.10.1.jar backend.BackendServer [port, default 8080; 0 = any free port]
 *          [data file, default stubs/backend/data.json]            (runs until killed)
 *   Tests: BackendServer server = BackendServer.start(0, new File("stubs/backend/data.json")); server.port(); server.stop();
 *          The app reaches it with the system property agent.server=http://127.0.0.1:<port>.
 *   Accounts (data.json "guards"):
 *     admin@dalsavik.example / admin123   Ada Admin, code ADM01, admin (may switch cities), city 1 Dalsavik
 *     agent@dalsavik.example / agent123   Erik Vik, code AG102, city 1 Dalsavik
 *     new@dalsavik.example   / welcome1   Nora Lund, code AG203, city 2 Havnby, must set a new password at first login
 *   Paths: /api/<RestInterface path> (backend); /api/v2/tickets.json and /api/v2/help_center/... (helpdesk);
 *          /files/<name>-<rrggbb>.png|svg (a plain square of that colour: logos, photos, zone icons).
 *
 * Wire format, as the app reads it:
 *   - Calls made through ApiManager/ApiProvider (Call<X>): HTTP 200 {"error": null, "data": X}; a business failure is
 *     HTTP 200 {"error": {"code", "description", "additionalInfo"}, "data": null}.
 *   - The five calls made through Rest (POST sanctions, GET sanctions/{id}, POST sanctions/cancel, POST sanctions/photos,
 *     GET vehicles/{plate}/sanctions/preview) get bare bodies; their failures are non-2xx with that same
 *     {"error", "data": null} body, except those the body type carries itself (CreateSanctionResponse.error,
 *     SanctionPreview.error, PhotoSanctionResponse.error: HTTP 200).
 *   - Every backend path but login and password/reset needs the token that login issued, raw in Authorization: missing or
 *     unknown is HTTP 401; a session older than data "sessionMinutes" ends with the code Authorization (401 on Rest
 *     calls). A PK-Version header below versions.minimum gets NewVersionMandatory (additionalInfo: the minimum).
 *   - Long times are epoch milliseconds, TimeTable times milliseconds since midnight (the app shows them as UTC), String
 *     dates local "yyyy-MM-dd'T'HH:mm:ss.SSS" (Utils.formatDate), Date fields ISO 8601 with offset (Gson's Date).
 *   - Ticket states come from their times against the clock: open (no finish) before the limit is in time, open past
 *     it overstay. "Time parked" (timeParking, occupany) is the time left before the limit, or the time over it, as the
 *     screens colour it. "Today" (tickets of the day, reported sanctions) is the last 24 hours.
 */
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

public final class BackendServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final long MINUTE = 60_000L;
    private static final long DAY = 24 * 60 * MINUTE;
    private static final int MAX_PHOTOS = 3;
    private static final int MAX_NOTES = 255;
    private static final Pattern PLATE = Pattern.compile("[A-Z0-9]{3,10}");
    private static final Pattern FILE = Pattern.compile("[\\w-]*?([0-9a-fA-F]{6})\\.(png|svg)");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final JsonObject data;
    /** token -> {guard id, time issued}. */
    private final Map<String, Object[]> sessions = new HashMap<>();
    private final JsonArray helpdeskTickets = new JsonArray();
    private int nextSanctionId = 1;
    private int nextHelpdeskTicketId = 1001;

    private BackendServer(int port, File dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile.toPath())).getAsJsonObject();
        // The data's relative times become epoch milliseconds from now, and then move on with the clock.
        long now = System.currentTimeMillis();
        for (JsonObject t : list("tickets")) {
            for (String name : new String[]{"start", "limit", "finish"}) {
                t.add("time" + Character.toUpperCase(name.charAt(0)) + name.substring(1), json(at(t, name, now)));
            }
        }
        for (JsonObject s : list("sanctions")) {
            s.add("date", json(at(s, "date", now)));
            nextSanctionId = Math.max(nextSanctionId, Integer.parseInt(str(s, "id")) + 1);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static BackendServer start(int port, File dataFile) throws IOException {
        return new BackendServer(port, dataFile);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** A copy of the data as it stands (guards, tickets, sanctions with their photos, informs), for checks. */
    public synchronized JsonObject data() {
        return data.deepCopy();
    }

    /** A copy of the tickets the helpdesk received (createTicket), oldest first. */
    public synchronized JsonArray helpdeskTickets() {
        return helpdeskTickets.deepCopy();
    }

    public static void main(String[] args) throws IOException {
        File file = new File(args.length > 1 ? args[1] : "stubs/backend/data.json");
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, file);
        System.out.println("backend stand-in: http://127.0.0.1:" + server.port() + " serving " + file);
    }

    // HTTP

    private static final class Req {
        final HttpExchange exchange;
        final String method;
        final String path;
        final String body;
        final Map<String, String> query;
        final List<String> args = new ArrayList<>();
        String[] segments;

        Req(HttpExchange ex) throws IOException {
            exchange = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            query = form(ex.getRequestURI().getRawQuery());
        }

        /** Matches method and the path after the prefix given to route(), "*" standing for one segment (into args). */
        boolean is(String m, String pattern) {
            String[] p = pattern.split("/");
            if (!method.equals(m) || p.length != segments.length) return false;
            args.clear();
            for (int i = 0; i < p.length; i++) {
                if (p[i].equals("*")) args.add(segments[i]);
                else if (!p[i].equals(segments[i])) return false;
            }
            return true;
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        JsonObject object() {
            JsonElement e = JsonParser.parseString(body);
            if (!e.isJsonObject()) throw new Fail(400, "BadRequest", "A JSON object was expected", null);
            return e.getAsJsonObject();
        }

        static Map<String, String> form(String text) {
            Map<String, String> form = new HashMap<>();
            for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            return form;
        }
    }

    private record Reply(int status, String type, byte[] bytes) {
    }

    /** A failure with its error code; status is the HTTP status where the reply is not an envelope. */
    private static final class Fail extends RuntimeException {
        final int status;
        final String code;
        final String info;

        Fail(int status, String code, String description, String info) {
            super(description);
            this.status = status;
            this.code = code;
            this.info = info;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = new Req(ex);
            synchronized (this) {
                reply = route(r);
            }
        } catch (Fail f) {
            reply = reply(f.status, envelope(null, f));
        } catch (RuntimeException e) {
            reply = reply(400, envelope(null, new Fail(400, "BadRequest", String.valueOf(e.getMessage()), null)));
        }
        System.err.println("backend: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status());
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.status(), reply.bytes().length == 0 ? -1 : reply.bytes().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.bytes());
        }
    }

    private Reply reply(int status, JsonElement body) {
        String text = body == null ? "" : GSON.toJson(body).replace("{base}", "http://127.0.0.1:" + port());
        return new Reply(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject envelope(JsonElement data, Fail fail) {
        JsonObject error = fail == null ? null : obj("code", fail.code, "description", fail.getMessage(), "additionalInfo", fail.info);
        return obj("error", error, "data", data);
    }

    private Reply route(Req r) throws IOException {
        if (r.path.startsWith("/files/")) return file(r.path.substring("/files/".length()));
        String prefix = r.path.startsWith("/api/v2/") ? "/api/v2/" : r.path.startsWith("/api/") ? "/api/" : null;
        if (prefix == null) throw new Fail(404, "NotFound", "No such path: " + r.path, null);
        String rest = r.path.substring(prefix.length()).replaceAll("/+$", "");
        r.segments = rest.isEmpty() ? new String[0] : rest.split("/");
        if (prefix.equals("/api/v2/")) return helpdesk(r);
        if (r.is("POST", "sanctions") || r.is("GET", "sanctions/*") || r.is("POST", "sanctions/cancel")
                || r.is("POST", "sanctions/photos") || r.is("GET", "vehicles/*/sanctions/preview")) {
            return sanctions(r, authenticate(r, true));
        }
        try {
            return reply(200, envelope(api(r), null));
        } catch (Fail f) {
            if (f.status == 401 || f.code.equals("NotFound")) throw f;
            return reply(200, envelope(null, f));
        }
    }

    // Backend: calls answered in the {"error", "data"} envelope

    private JsonElement api(Req r) {
        if (r.is("POST", "login")) return login(r.object());
        if (r.is("POST", "password/reset")) return resetPassword(Req.form(r.body).get("email"));
        JsonObject guard = authenticate(r, false);
        if (r.is("POST", "password/change")) return changePassword(guard, r.object());
        if (r.is("POST", "preferences")) return preferences(guard, r.object());
        if (r.is("GET", "version")) return version(r.query.get("version"));
        if (r.is("GET", "beacons")) {
            return obj("uuids", array(list("areas").stream().map(a -> str(a.getAsJsonObject("beacon"), "uuid").toLowerCase()).distinct()));
        }
        if (r.is("GET", "cities")) return cities(guard);
        if (r.is("GET", "cities/*/areas")) return cityAreas(r.args.get(0), null, null);
        if (r.is("GET", "cities/*/areas/nearby")) {
            return cityAreas(r.args.get(0), number(r.query.get("lat")), number(r.query.get("lon")));
        }
        if (r.is("GET", "areas")) return mapPoints(number(r.query.get("lat")), number(r.query.get("lng")));
        if (r.is("GET", "areas/code/*")) return areaResponse(find("areas", "code", r.args.get(0)));
        if (r.is("GET", "areas/beacon/*/*/*")) {
            String uuid = r.args.get(0), major = r.args.get(1), minor = r.args.get(2);
            return areaResponse(list("areas").stream().filter(a -> beaconIs(a, uuid, major, minor)).findFirst()
                    .orElseThrow(() -> new Fail(404, "AreaNotFound", "No zone has this beacon", null)));
        }
        if (r.is("GET", "areas/*/info")) return areaInfo(find("areas", "id", r.args.get(0)));
        if (r.is("GET", "areas/*")) return areaResponse(find("areas", "id", r.args.get(0)));
        if (r.is("POST", "areas/beacons")) return areasByBeacons(JsonParser.parseString(r.body).getAsJsonArray());
        if (r.is("GET", "tickets/*")) return ticketDetail(find("tickets", "id", r.args.get(0)));
        if (r.is("GET", "vehicles/*")) return vehicle(plate(r.args.get(0)));
        if (r.is("GET", "vehicles/*/tickets")) {
            String plate = plate(r.args.get(0));
            return array(list("tickets").stream().filter(t -> str(t, "plate").equals(plate))
                    .sorted(Comparator.comparingLong((JsonObject t) -> num(t, "timeStart")).reversed()).map(this::ticketByVehicle));
        }
        if (r.is("GET", "vehicles/*/sanctions")) {
            String plate = plate(r.args.get(0));
            return array(newestFirst(list("sanctions").stream().filter(s -> str(s, "plate").equals(plate))).map(this::sanctionByVehicle));
        }
        if (r.is("GET", "sanctions")) return reported(guard);
        if (r.is("POST", "sanctions/inform")) return inform(guard, r.object());
        throw new Fail(404, "NotFound", "No such endpoint: " + r.method + " " + r.path, null);
    }

    /** The guard whose token the request carries. */
    private JsonObject authenticate(Req r, boolean bare) {
        String token = Objects.toString(r.header("Authorization"), "").trim();
        Object[] session = sessions.get(token);
        if (session == null) throw new Fail(401, "Authorization", "Missing or unknown token", null);
        if (System.currentTimeMillis() - (long) session[1] > num(data, "sessionMinutes") * MINUTE) {
            sessions.remove(token);
            throw new Fail(bare ? 401 : 403, "Authorization", "The session has expired", null);
        }
        String version = r.header("PK-Version");
        String minimum = str(data.getAsJsonObject("versions"), "minimum");
        if (version != null && compareVersions(version, minimum) < 0) {
            throw new Fail(400, "NewVersionMandatory", "Version " + minimum + " is required", minimum);
        }
        return find("guards", "id", (String) session[0]);
    }

    private JsonElement login(JsonObject body) {
        String email = Objects.toString(str(body, "email"), "").trim();
        String password = str(body, "password");
        JsonObject guard = list("guards").stream().filter(g -> str(g, "email").equalsIgnoreCase(email)).findFirst().orElse(null);
        if (guard == null || password == null || !password.equals(str(guard, "password"))) {
            throw new Fail(400, "BadCredentials", "Wrong email or password", null);
        }
        byte[] random = new byte[24];
        RANDOM.nextBytes(random);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(random);
        sessions.put(token, new Object[]{str(guard, "id"), System.currentTimeMillis()});
        JsonObject city = find("cities", "id", str(guard, "cityId"));
        JsonObject info = obj("guardCode", str(guard, "code"), "cityId", str(city, "id"), "cityCode", str(city, "code"),
                "cityName", str(city, "name"), "cityLogo", str(city, "logo"), "province", str(city, "province"),
                "areasCount", areasOf(city).size(), "isAdmin", bool(guard, "isAdmin"));
        return obj("authToken", token, "name", str(guard, "name"), "email", str(guard, "email"),
                "timetoWarning", num(guard, "timeToWarning"), "needChangePassword", bool(guard, "needChangePassword"),
                "guardAdditionalInfo", info);
    }

    private JsonElement resetPassword(String email) {
        JsonObject guard = list("guards").stream().filter(g -> email != null && str(g, "email").equalsIgnoreCase(email.trim()))
                .findFirst().orElseThrow(() -> new Fail(404, "EmailNotFound", "No agent has this email", null));
        // The stand-in sends no mail; it keeps when the reset was asked for.
        guard.addProperty("passwordResetRequested", System.currentTimeMillis());
        return new JsonPrimitive(true);
    }

    private JsonElement changePassword(JsonObject guard, JsonObject body) {
        String newPassword = str(body, "newPassword");
        if (!Objects.equals(str(body, "oldPassword"), str(guard, "password"))) {
            throw new Fail(400, "BadCredentials", "The current password is wrong", null);
        }
        // The app's own rule (SimplePasswordValidator): at least 4 characters.
        if (newPassword == null || newPassword.trim().length() < 4) {
            throw new Fail(400, "InvalidPassword", "The new password needs at least 4 characters", null);
        }
        guard.addProperty("password", newPassword);
        guard.addProperty("needChangePassword", false);
        return new JsonPrimitive(true);
    }

    private JsonElement preferences(JsonObject guard, JsonObject body) {
        long option = num(body, "timeToWarning");
        // An index into the app's R.array.notification_times (5, 10, 15 minutes).
        if (option < 0 || option > 2) throw new Fail(400, "InvalidOption", "Unknown warning time " + option, null);
        guard.addProperty("timeToWarning", option);
        return new JsonPrimitive(true);
    }

    private JsonElement version(String version) {
        JsonObject versions = data.getAsJsonObject("versions");
        String minimum = str(versions, "minimum");
        String latest = str(versions, "latest");
        if (version == null || compareVersions(version, minimum) < 0) {
            throw new Fail(400, "NewVersionMandatory", "Version " + minimum + " is required", minimum);
        }
        boolean older = compareVersions(version, latest) < 0;
        return obj("status", older ? 1 : 0, "nextVersion", older ? latest : null);
    }

    private JsonElement cities(JsonObject guard) {
        if (!bool(guard, "isAdmin")) throw new Fail(403, "Forbidden", "Only administrators can change the city", null);
        return array(list("cities").stream().map(c -> obj("cityId", str(c, "id"), "name", str(c, "name"), "code", str(c, "code"),
                "logo", str(c, "logo"), "province", str(c, "province"), "areasCount", areasOf(c).size(),
                "districtsCount", areasOf(c).stream().map(a -> str(a, "district")).distinct().count())));
    }

    /** The city's zones (CityArea); with a position, only those within nearbyKm, nearest first. */
    private JsonElement cityAreas(String cityId, Double lat, Double lng) {
        List<JsonObject> areas = areasOf(find("cities", "id", cityId));
        if (lat != null && lng != null) areas = near(areas, lat, lng, dbl(data, "nearbyKm"));
        return array(areas.stream().map(a -> obj("areaId", str(a, "id"), "code", str(a, "code"), "icon", str(type(a), "icon"),
                "address", str(a, "address"))));
    }

    /** The zones within mapKm of the position, nearest first, each with the state of its most pressing vehicle. */
    private JsonElement mapPoints(Double lat, Double lng) {
        if (lat == null || lng == null) throw new Fail(400, "InvalidLocation", "A position is needed", null);
        return array(near(list("areas"), lat, lng, dbl(data, "mapKm")).stream().map(a -> {
            List<JsonObject> parked = parkedNow(a);
            // The vehicle furthest over its time, or else the one with the least time left.
            JsonObject first = parked.stream().min(Comparator.comparingLong(t -> num(t, "timeLimit"))).orElse(null);
            return obj("id", str(a, "id"), "name", str(a, "name"), "address", str(a, "address"),
                    "latitude", dbl(a, "latitude"), "longitude", dbl(a, "longitude"), "isEmpty", parked.isEmpty(),
                    "inTime", first == null || inTime(first), "occupany", first == null ? 0 : timeParking(first));
        }));
    }

    /** The parking control of one zone: the vehicles parked now and the tickets that ended in the last 24 hours. */
    private JsonElement areaResponse(JsonObject area) {
        long now = System.currentTimeMillis();
        JsonArray occupancy = array(parkedNow(area).stream().map(t -> obj("ticketId", str(t, "id"), "photo", str(t, "photo"),
                "licensePlate", str(t, "plate"), "timeStart", num(t, "timeStart"), "timeParking", timeParking(t),
                "country", str(t, "country"), "emission", num(t, "emission"), "inTime", inTime(t))));
        JsonArray today = array(ticketsOf(area).stream()
                .filter(t -> optNum(t, "timeFinish") != null && num(t, "timeFinish") >= now - DAY && num(t, "timeFinish") <= now)
                .map(t -> obj("ticketId", str(t, "id"), "licensePlate", str(t, "plate"), "timeFinish", num(t, "timeFinish"),
                        "isClosedManually", bool(t, "closedManually"), "isSanctionated", sanctionOf(t) != null,
                        "sanctionDate", sanctionDate(t))));
        return obj("areaId", str(area, "id"), "areaCode", str(area, "code"), "address", str(area, "address"),
                "today", localDate(now), "photoUrl", str(area, "photo"), "cityLogo", str(city(area), "logo"),
                "isDemo", bool(area, "isDemo"), "occupancy", occupancy, "ticketsOfDay", today, "timeTable", timeTable(area));
    }

    private JsonElement areaInfo(JsonObject area) {
        JsonObject beacon = area.getAsJsonObject("beacon");
        return obj("timeTable", timeTable(area), "maxTime", num(area, "maxTimeMinutes") * MINUTE,
                "latitude", dbl(area, "latitude"), "longitude", dbl(area, "longitude"), "photoUrl", str(area, "photo"),
                "nameBLE", str(beacon, "name"), "name", str(area, "name"), "macAddress", str(beacon, "mac"),
                "uuid", str(beacon, "uuid"), "areaCode", str(area, "code"), "address", str(area, "address"),
                "urlIcon", str(type(area), "icon"));
    }

    private static boolean beaconIs(JsonObject area, String uuid, String major, String minor) {
        JsonObject b = area.getAsJsonObject("beacon");
        return str(b, "uuid").equalsIgnoreCase(uuid) && String.valueOf(num(b, "major")).equals(major)
                && String.valueOf(num(b, "minor")).equals(minor);
    }

    /** The zones of the beacons heard (BTArea list), each once at its nearest beacon's distance, nearest first. */
    private JsonElement areasByBeacons(JsonArray beacons) {
        Map<JsonObject, Double> found = new LinkedHashMap<>();
        for (JsonObject b : objects(beacons)) {
            String major = String.valueOf(num(b, "major")), minor = String.valueOf(num(b, "minor"));
            list("areas").stream().filter(a -> beaconIs(a, str(b, "uid"), major, minor)).findFirst()
                    .ifPresent(a -> found.merge(a, dbl(b, "distance"), Math::min));
        }
        return array(found.entrySet().stream().sorted(Map.Entry.comparingByValue()).map(entry -> {
            JsonObject a = entry.getKey(), type = type(a);
            List<JsonObject> parked = parkedNow(a);
            return obj("areaId", str(a, "id"), "address", str(a, "address"), "occupancy", parked.size(),
                    "latitude", dbl(a, "latitude"), "longitude", dbl(a, "longitude"), "isEmpty", parked.isEmpty(),
                    "inTime", parked.stream().allMatch(BackendServer::inTime), "cityLogo", str(city(a), "logo"),
                    "icon", str(type, "icon"), "color", str(type, "color"), "shortName", str(type, "shortName"),
                    "distance", entry.getValue(), "code", str(a, "code"));
        }));
    }

    private JsonElement ticketDetail(JsonObject t) {
        JsonObject area = areaOf(t);
        return obj("ticketId", str(t, "id"), "brand", str(t, "brand"), "model", str(t, "model"), "pmr", bool(t, "pmr"),
                "country", str(t, "country"), "vehicleAuthorized", bool(t, "authorized"),
                "authorizedGroupName", str(t, "authorizedGroupName"), "usage", num(t, "usage"),
                "vehicleType", num(t, "vehicleType"), "emission", num(t, "emission"), "sectorType", num(t, "sectorType"),
                "brandModel", brandModel(t), "licensePlate", str(t, "plate"), "address", str(area, "address"),
                "timeTable", timeTable(area), "timeFinish", optNum(t, "timeFinish"), "timeStart", num(t, "timeStart"),
                "timeLimit", num(t, "timeLimit"), "maxTime", num(area, "maxTimeMinutes") * MINUTE,
                "cityName", str(city(area), "name"), "areaCode", str(area, "code"), "areaTypeName", str(type(area), "name"),
                "needsValidation", bool(t, "needsValidation"), "isValidated", bool(t, "isValidated"),
                "isSanctionated", sanctionOf(t) != null, "sanctionDate", sanctionDate(t));
    }

    /** The plate's open ticket in any zone, or else its last one (VehicleParked). */
    private JsonElement vehicle(String plate) {
        long now = System.currentTimeMillis();
        List<JsonObject> tickets = list("tickets").stream()
                .filter(t -> str(t, "plate").equals(plate) && num(t, "timeStart") <= now).toList();
        JsonObject t = tickets.stream().filter(BackendServer::open).findFirst()
                .orElse(tickets.stream().max(Comparator.comparingLong(x -> num(x, "timeStart"))).orElse(null));
        if (t == null) throw new Fail(404, "VehicleNotFound", "No parking found for " + plate, plate);
        JsonObject area = areaOf(t);
        return obj("ticketId", str(t, "id"), "photo", str(t, "photo"), "licensePlate", str(t, "plate"),
                "isTicketClosed", !open(t), "brandModel", brandModel(t), "areaCode", str(area, "code"),
                "areaAddress", str(area, "address"), "inTime", inTime(t), "timeParking", timeParking(t));
    }

    private JsonObject ticketByVehicle(JsonObject t) {
        Long finish = optNum(t, "timeFinish");
        return obj("ticketId", str(t, "id"), "areaCode", str(areaOf(t), "code"), "districtName", str(areaOf(t), "district"),
                "licensePlate", str(t, "plate"), "timeStart", localDate(num(t, "timeStart")),
                "timeFinish", finish == null ? null : localDate(finish),
                "duration", (finish != null ? finish : System.currentTimeMillis()) - num(t, "timeStart"),
                "maxTime", num(t, "timeLimit") - num(t, "timeStart"), "sanctionDate", sanctionDate(t));
    }

    private JsonObject sanctionByVehicle(JsonObject s) {
        JsonObject area = find("areas", "id", str(s, "areaId"));
        JsonObject type = find("sanctionTypes", "id", str(s, "typeId"));
        String ticketId = str(s, "ticketId");
        return obj("sanctionDate", localDate(num(s, "date")), "guardName", str(find("guards", "id", str(s, "guardId")), "name"),
                "licensePlate", str(s, "plate"), "id", str(s, "id"), "code", code(s), "districtName", str(area, "district"),
                "areaCode", str(area, "code"), "type", str(type, "name"), "typeDescription", str(type, "description"),
                "reasonAnnulled", str(s, "reasonAnnulled"), "isPaid", bool(s, "paid"), "isAnnulled", bool(s, "annulled"),
                "isProcessed", bool(s, "paid") || bool(s, "annulled"), "isCancellable", cancellable(s),
                "ticket", ticketId == null ? null : ticketByVehicle(find("tickets", "id", ticketId)));
    }

    /** The guard's sanctions of the last 24 hours (ReportedVehicle), newest first. */
    private JsonElement reported(JsonObject guard) {
        long since = System.currentTimeMillis() - DAY;
        return array(newestFirst(list("sanctions").stream()
                .filter(s -> str(s, "guardId").equals(str(guard, "id")) && num(s, "date") >= since)).map(s ->
                obj("licensePlate", str(s, "plate"), "sanctionDate", num(s, "date"),
                        "areaCode", str(find("areas", "id", str(s, "areaId")), "code"), "hasTicket", str(s, "ticketId") != null,
                        "sanctionId", str(s, "id"), "isAnnulled", bool(s, "annulled"), "isPaid", bool(s, "paid"),
                        "sanctionType", str(find("sanctionTypes", "id", str(s, "typeId")), "name"),
                        "photosNumber", String.valueOf(s.getAsJsonArray("photos").size()))));
    }

    /** A plate reported in a zone for the office to follow up (InformFineDialog), kept with who and when. */
    private JsonElement inform(JsonObject guard, JsonObject body) {
        JsonObject area = find("areas", "id", str(body, "areaId"));
        String plate = validPlate(str(body, "licensePlate"));
        if (!data.has("informs")) data.add("informs", new JsonArray());
        data.getAsJsonArray("informs").add(obj("areaId", str(area, "id"), "plate", plate, "guardId", str(guard, "id"),
                "date", System.currentTimeMillis()));
        return new JsonPrimitive(true);
    }

    // Backend: the five Rest calls, with bare bodies

    private Reply sanctions(Req r, JsonObject guard) {
        if (r.is("GET", "vehicles/*/sanctions/preview")) return preview(plate(r.args.get(0)), r.query.get("areaId"));
        if (r.is("POST", "sanctions")) return reply(200, addSanction(guard, r.object()));
        if (r.is("GET", "sanctions/*")) return reply(200, sanctionDetail(find("sanctions", "id", r.args.get(0))));
        JsonObject body = r.object();
        JsonObject s = find("sanctions", "id", str(body, "sanctionId"));
        if (r.is("POST", "sanctions/cancel")) {
            if (bool(s, "annulled")) throw new Fail(400, "SanctionAlreadyCanceled", "The sanction is already cancelled", null);
            if (bool(s, "paid")) throw new Fail(400, "SanctionPaid", "A paid sanction cannot be cancelled", null);
            s.addProperty("annulled", true);
            s.addProperty("reasonAnnulled", str(body, "reason"));
            return reply(204, null);
        }
        // POST sanctions/photos: PhotoSanctionResponse carries its own error.
        JsonArray photos = s.getAsJsonArray("photos");
        String photo = str(body, "photo");
        Fail fail = photos.size() >= MAX_PHOTOS ? new Fail(200, "MaxPhotos", "A sanction holds at most " + MAX_PHOTOS + " photos", null)
                : !isBase64(photo) ? new Fail(200, "InvalidPhoto", "The photo is empty or not Base64", null)
                : bool(s, "annulled") ? new Fail(200, "SanctionCanceled", "The sanction is cancelled", null) : null;
        if (fail != null) return reply(200, envelope(null, fail));
        String photoId = str(s, "id") + "-" + (photos.size() + 1);
        photos.add(obj("id", photoId, "base64", photo));
        return reply(200, envelope(obj("sanctionId", str(s, "id"), "sanctionPhotoId", photoId), null));
    }

    private JsonObject openTicket(JsonObject area, String plate) {
        return parkedNow(area).stream().filter(t -> str(t, "plate").equals(plate)).findFirst().orElse(null);
    }

    /**
     * The sanction type a plate gets in a zone: overstay when its open ticket there is past the limit, no ticket when it
     * has none; a ticket in time or already sanctioned gets none (a failure of status 200: the body's own error).
     */
    private JsonObject sanctionType(JsonObject area, String plate) {
        JsonObject ticket = openTicket(area, plate);
        if (ticket != null && inTime(ticket)) {
            throw new Fail(200, "VehicleInTime", "The vehicle's ticket in this zone is in time", str(ticket, "id"));
        }
        if (ticket != null && sanctionOf(ticket) != null) {
            throw new Fail(200, "AlreadySanctioned", "This ticket is already sanctioned", str(ticket, "id"));
        }
        String rule = ticket == null ? "noTicket" : "overstay";
        return list("sanctionTypes").stream().filter(x -> rule.equals(str(x, "rule"))).findFirst().orElseThrow();
    }

    private Reply preview(String plate, String areaId) {
        JsonObject area = find("areas", "id", areaId);
        validPlate(plate);
        JsonObject type;
        try {
            type = sanctionType(area, plate);
        } catch (Fail f) {
            if (f.status != 200) throw f;
            return reply(200, envelope(null, f));
        }
        JsonObject sanctionType = obj("id", num(type, "id"), "name", str(type, "name"), "description", str(type, "description"),
                "es", str(type, "es"), "en", str(type, "en"), "cat", str(type, "cat"), "fr", str(type, "fr"), "de", str(type, "de"));
        JsonObject common = obj("address", str(area, "address"), "areaCode", str(area, "code"),
                "areaType", str(type(area), "name"), "licensePlate", plate);
        return reply(200, envelope(obj("useSanctionTypesManual", false,
                "infoSanctionAuto", obj("sanctionType", sanctionType, "commonData", common),
                "infoSanctionManual", null, "error", null), null));
    }

    /** CreateSanctionResponse: {"sanctionId"} or {"error"}, HTTP 200 either way. */
    private JsonElement addSanction(JsonObject guard, JsonObject body) {
        try {
            JsonObject area = find("areas", "id", str(body, "areaId"));
            String raw = str(body, "licensePlate");
            String plate = validPlate(raw == null ? null : plate(raw));
            String notes = Objects.toString(str(body, "notes"), "");
            if (notes.length() > MAX_NOTES) throw new Fail(200, "NotesTooLong", "Notes hold at most " + MAX_NOTES + " characters", null);
            List<JsonObject> photos = new ArrayList<>();
            for (JsonElement p : body.has("photos") ? body.getAsJsonArray("photos") : new JsonArray()) {
                if (!isBase64(p.getAsString())) throw new Fail(200, "InvalidPhoto", "A photo is not Base64", null);
                photos.add(obj("id", nextSanctionId + "-" + (photos.size() + 1), "base64", p.getAsString()));
            }
            if (photos.size() > MAX_PHOTOS) throw new Fail(200, "MaxPhotos", "A sanction holds at most " + MAX_PHOTOS + " photos", null);
            JsonObject type = sanctionType(area, plate);
            JsonObject ticket = openTicket(area, plate);
            String id = String.valueOf(nextSanctionId++);
            data.getAsJsonArray("sanctions").add(obj("id", id, "ticketId", ticket == null ? null : str(ticket, "id"),
                    "areaId", str(area, "id"), "plate", plate, "guardId", str(guard, "id"), "typeId", num(type, "id"),
                    "notes", notes, "date", System.currentTimeMillis(), "annulled", false, "reasonAnnulled", null,
                    "paid", false, "photos", array(photos.stream())));
            return obj("sanctionId", id, "error", null);
        } catch (Fail f) {
            return obj("sanctionId", null, "error", envelope(null, f).get("error"));
        }
    }

    private JsonElement sanctionDetail(JsonObject s) {
        JsonObject area = find("areas", "id", str(s, "areaId")), city = city(area);
        JsonObject type = find("sanctionTypes", "id", str(s, "typeId"));
        JsonObject guard = find("guards", "id", str(s, "guardId"));
        long date = num(s, "date");
        long deadline = date + num(type, "cancellationMinutes") * MINUTE;
        String currency = str(data, "currency");
        String printText = String.join("\n", str(city, "name").toUpperCase(), "Parking sanction " + code(s),
                isoDate(date).substring(0, 16).replace('T', ' '), "Plate: " + str(s, "plate"),
                "Zone: " + str(area, "code") + " " + str(area, "address"),
                "Type: " + str(type, "name") + " (art. " + str(type, "article") + "." + str(type, "section") + ")",
                "Amount: " + num(type, "costSanction") + " " + currency,
                bool(type, "isCancellable") ? "Cancel for " + num(type, "cancellationCostSanction") + " " + currency
                        + " before " + isoDate(deadline).substring(11, 16) : "",
                "Agent: " + str(guard, "code"), "");
        return obj("address", str(area, "address"), "areaCode", str(area, "code"), "areaType", str(type(area), "name"),
                "article", str(type, "article"), "cancellationCostSanction", num(type, "cancellationCostSanction"),
                "cancellationDeadline", isoDate(deadline), "cityName", str(city, "name"), "code", code(s),
                "costSanction", num(type, "costSanction"), "currency", currency, "deadlinePayHours", num(type, "deadlinePayHours"),
                "description", str(s, "notes"), "districtName", str(area, "district"), "guardName", str(guard, "name"),
                "id", str(s, "id"), "isCancellable", cancellable(s), "isPaid", bool(s, "paid"), "licensePlate", str(s, "plate"),
                "photoNumber", s.getAsJsonArray("photos").size(), "printText", printText, "sanctionDate", isoDate(date),
                "sanctionTypeDescription", str(type, "description"), "sanctionTypeId", num(type, "id"),
                "sanctionTypeName", str(type, "name"), "section", str(type, "section"), "urlFileLogo", str(city, "logo"));
    }

    /** Whether the driver may still cancel it at the reduced cost: the type allows it, before its deadline. */
    private boolean cancellable(JsonObject s) {
        JsonObject type = find("sanctionTypes", "id", str(s, "typeId"));
        return bool(type, "isCancellable") && !bool(s, "annulled") && !bool(s, "paid")
                && System.currentTimeMillis() < num(s, "date") + num(type, "cancellationMinutes") * MINUTE;
    }

    // Helpdesk

    private Reply helpdesk(Req r) {
        if (r.is("POST", "tickets.json")) {
            JsonObject ticket = r.object().getAsJsonObject("ticket");
            JsonObject comment = ticket == null ? null : ticket.getAsJsonObject("comment");
            JsonObject requester = ticket == null ? null : ticket.getAsJsonObject("requester");
            if (ticket == null || blank(str(ticket, "subject")) || comment == null || blank(str(comment, "body"))
                    || requester == null || blank(str(requester, "email"))) {
                return reply(422, obj("error", "RecordInvalid", "description", "A ticket needs a subject, a comment and a requester's email"));
            }
            JsonObject stored = ticket.deepCopy();
            stored.addProperty("id", nextHelpdeskTicketId++);
            stored.addProperty("status", "new");
            stored.addProperty("created_at", isoDate(System.currentTimeMillis()));
            helpdeskTickets.add(stored);
            return reply(201, obj("ticket", stored));
        }
        List<JsonObject> categories = objects(data.getAsJsonObject("helpCenter").getAsJsonArray("categories"));
        if (r.is("GET", "help_center/articles/*")) {
            String id = r.args.get(0).replaceAll("\\.json$", "");
            Optional<JsonObject> article = categories.stream().flatMap(c -> objects(c.getAsJsonArray("articles")).stream())
                    .filter(a -> str(a, "id").equals(id)).findFirst();
            if (article.isPresent()) return reply(200, obj("article", article.get()));
        }
        if (r.is("GET", "help_center/categories/*/articles.json")) {
            String id = r.args.get(0);
            Optional<JsonObject> category = categories.stream().filter(c -> str(c, "id").equals(id)).findFirst();
            if (category.isPresent()) return reply(200, obj("articles", category.get().get("articles")));
        }
        return reply(404, obj("error", "RecordNotFound", "description", "Not found"));
    }

    // Files: plain squares of one colour

    private static Reply file(String name) throws IOException {
        Matcher m = FILE.matcher(name);
        if (!m.matches()) return new Reply(404, "text/plain", new byte[0]);
        String hex = m.group(1).toLowerCase();
        if (m.group(2).equals("svg")) {
            String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"48\" height=\"48\" viewBox=\"0 0 48 48\">"
                    + "<rect width=\"48\" height=\"48\" rx=\"8\" fill=\"#" + hex + "\"/></svg>";
            return new Reply(200, "image/svg+xml", svg.getBytes(StandardCharsets.UTF_8));
        }
        int size = 96;
        int[] pixels = new int[size * size];
        Arrays.fill(pixels, Integer.parseInt(hex, 16));
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, size, size, pixels, 0, size);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    // Data

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private List<JsonObject> list(String key) {
        return objects(data.getAsJsonArray(key));
    }

    /** The entry of data[key] whose field equals value (ignoring case); absent, a failure saying what was not found. */
    private JsonObject find(String key, String field, String value) {
        String[] missing = Map.of("areas", new String[]{"AreaNotFound", "area"}, "cities", new String[]{"CityNotFound", "city"},
                "tickets", new String[]{"TicketNotFound", "ticket"}, "sanctions", new String[]{"SanctionNotFound", "sanction"})
                .getOrDefault(key, new String[]{"NotFound", key});
        return list(key).stream().filter(o -> value != null && value.equalsIgnoreCase(str(o, field))).findFirst()
                .orElseThrow(() -> new Fail(404, missing[0], "No " + missing[1] + " " + value, value));
    }

    private List<JsonObject> areasOf(JsonObject city) {
        return list("areas").stream().filter(a -> str(a, "cityId").equals(str(city, "id"))).toList();
    }

    private JsonObject areaOf(JsonObject ticket) {
        return find("areas", "id", str(ticket, "areaId"));
    }

    private JsonObject city(JsonObject area) {
        return find("cities", "id", str(area, "cityId"));
    }

    private JsonObject type(JsonObject area) {
        return find("areaTypes", "id", str(area, "typeId"));
    }

    private List<JsonObject> ticketsOf(JsonObject area) {
        return list("tickets").stream().filter(t -> str(t, "areaId").equals(str(area, "id"))).toList();
    }

    /** The zone's open tickets that have started, in the order of the data. */
    private List<JsonObject> parkedNow(JsonObject area) {
        long now = System.currentTimeMillis();
        return ticketsOf(area).stream().filter(t -> open(t) && num(t, "timeStart") <= now).toList();
    }

    /** The ticket's sanction that stands (not cancelled), if any. */
    private JsonObject sanctionOf(JsonObject ticket) {
        return list("sanctions").stream().filter(s -> str(ticket, "id").equals(str(s, "ticketId")) && !bool(s, "annulled"))
                .findFirst().orElse(null);
    }

    private String sanctionDate(JsonObject ticket) {
        JsonObject sanction = sanctionOf(ticket);
        return sanction == null ? null : localDate(num(sanction, "date"));
    }

    private String code(JsonObject sanction) {
        return str(city(find("areas", "id", str(sanction, "areaId"))), "code") + "-"
                + String.format("%06d", Integer.parseInt(str(sanction, "id")));
    }

    private static Stream<JsonObject> newestFirst(Stream<JsonObject> sanctions) {
        return sanctions.sorted(Comparator.comparingLong((JsonObject s) -> num(s, "date")).reversed());
    }

    private static boolean open(JsonObject ticket) {
        return optNum(ticket, "timeFinish") == null;
    }

    /** Before its limit: now for an open ticket, at its finish for a closed one. */
    private static boolean inTime(JsonObject ticket) {
        return end(ticket) < num(ticket, "timeLimit");
    }

    /** The time left before the limit, or the time over it. */
    private static long timeParking(JsonObject ticket) {
        return Math.abs(num(ticket, "timeLimit") - end(ticket));
    }

    private static long end(JsonObject ticket) {
        return open(ticket) ? System.currentTimeMillis() : num(ticket, "timeFinish");
    }

    private static String brandModel(JsonObject ticket) {
        return str(ticket, "brand") + " " + str(ticket, "model");
    }

    /** TimeTable: the data's local HH:mm as milliseconds since midnight. */
    private static JsonArray timeTable(JsonObject area) {
        return array(objects(area.getAsJsonArray("timeTable")).stream()
                .map(w -> obj("startParking", sinceMidnight(str(w, "start")), "finishParking", sinceMidnight(str(w, "finish")))));
    }

    private static long sinceMidnight(String hhmm) {
        String[] parts = hhmm.split(":");
        return (Long.parseLong(parts[0]) * 60 + Long.parseLong(parts[1])) * MINUTE;
    }

    private static List<JsonObject> near(List<JsonObject> areas, double lat, double lng, double km) {
        return areas.stream().filter(a -> distanceKm(a, lat, lng) <= km)
                .sorted(Comparator.comparingDouble(a -> distanceKm(a, lat, lng))).toList();
    }

    private static double distanceKm(JsonObject area, double lat, double lng) {
        double dLat = Math.toRadians(dbl(area, "latitude") - lat);
        double dLng = Math.toRadians(dbl(area, "longitude") - lng);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(dbl(area, "latitude"))) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** A plate as the app types it: upper case, letters and digits only. */
    private static String plate(String text) {
        return text.toUpperCase().replaceAll("[^A-Z0-9]", "");
    }

    private static String validPlate(String plate) {
        if (plate == null || !PLATE.matcher(plate).matches()) {
            throw new Fail(400, "InvalidLicensePlate", "Invalid license plate: " + plate, plate);
        }
        return plate;
    }

    private static boolean isBase64(String text) {
        try {
            return text != null && Base64.getMimeDecoder().decode(text).length > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("[^0-9]+"), y = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** The value of name + "OffsetMinutes" as epoch milliseconds from now; null stays null. */
    private static Long at(JsonObject o, String name, long now) {
        Long minutes = optNum(o, name + "OffsetMinutes");
        return minutes == null ? null : now + minutes * MINUTE;
    }

    /** Utils.formatDate's input pattern, local time. */
    private static String localDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ROOT).format(new Date(millis));
    }

    /** ISO 8601 with offset, which Gson's default Date adapter reads. */
    private static String isoDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.ROOT).format(new Date(millis));
    }

    private static Double number(String text) {
        try {
            return text == null ? null : Double.valueOf(text);
        } catch (NumberFormatException e) {
            throw new Fail(400, "InvalidLocation", "Not a coordinate: " + text, null);
        }
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    // JSON

    private static JsonArray array(Stream<?> values) {
        JsonArray array = new JsonArray();
        values.forEach(v -> array.add(json(v)));
        return array;
    }

    private static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) o.add((String) keyValues[i], json(keyValues[i + 1]));
        return o;
    }

    private static JsonElement json(Object value) {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof JsonElement e) return e;
        if (value instanceof Number n) return new JsonPrimitive(n);
        if (value instanceof Boolean b) return new JsonPrimitive(b);
        return new JsonPrimitive(value.toString());
    }

    private static JsonElement get(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key);
    }

    private static String str(JsonObject o, String key) {
        return get(o, key) == null ? null : get(o, key).getAsString();
    }

    private static Long optNum(JsonObject o, String key) {
        return get(o, key) == null ? null : get(o, key).getAsLong();
    }

    private static long num(JsonObject o, String key) {
        return get(o, key) == null ? 0 : get(o, key).getAsLong();
    }

    private static double dbl(JsonObject o, String key) {
        return get(o, key) == null ? 0 : get(o, key).getAsDouble();
    }

    private static boolean bool(JsonObject o, String key) {
        return get(o, key) != null && get(o, key).getAsBoolean();
    }
}
