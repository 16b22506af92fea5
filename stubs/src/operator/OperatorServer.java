/*
 * Stand-in for the operator's server, which can't be had here. A small HTTP server on the JDK's
 * com.sun.net.httpserver with one route per URL template of the app's settings file
 * (src/main/assets/constants.properties, the values that Constants hands the code), its state in
 * memory, seeded from stubs/operator.json. It does the work: the OTP request generates a code per
 * number and prints it (standing in for the SMS), the OTP check and the refresh hand out tokens with
 * an expiry, the subscriber's sections are assembled from the state. Errors carry the HTTP code and
 * the body "status" that the app's TaggedDispatcher kind 9 and AppHelper map to their EventCodes.
 * Run on its own: main(port), or in-process: shared() (a free port; sets the system property
 * base_url, which Constants reads over the settings file's value).
 */
package operator;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OperatorServer {
    public static final String SETTINGS = "src/main/assets/constants.properties";
    public static final String DATA = "stubs/operator.json";
    static OperatorServer shared;

    final HttpServer http;
    final Properties settings = new Properties();
    final List<Route> routes = new ArrayList<>();
    final Map<String, Handler> handlers = new HashMap<>();
    /** The handlers of Fccd83952 (/subscribers/{msisdn}/requests), by the "type" of query or body. */
    final Map<String, Handler> requestTypes = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    final String dataFile;
    JSONObject data;
    final Map<String, JSONObject> subscribers = new LinkedHashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, Session> accessTokens = new HashMap<>();
    final Map<String, Session> refreshTokens = new HashMap<>();
    /** Family shares: provider, member, status (pending until the member accepts) and thresholds. */
    final List<JSONObject> shares = new ArrayList<>();
    int busy;
    int served;
    /** How long each answer takes, in ms: a phone's network (the start command's; none in tests). */
    public volatile long latency;
    String lastCode;

    interface Handler {
        Reply handle(Request request, String[] args) throws Exception;
    }

    static final class Route {
        String key;
        Pattern pattern;
        List<Integer> argIndex = new ArrayList<>();
        int literal;
    }

    static final class Code {
        String value;
        long expires;
    }

    static final class Session {
        String subscriber;
        String accessToken;
        String refreshToken;
        long expires;
    }

    /** A reply; thrown to end a route early with an error. */
    static final class Reply extends Exception {
        final int code;
        final JSONObject body;
        /** A reply that is not JSON (a file), with its content type. */
        byte[] raw;
        String type;

        /** A file's name, sent with its bytes. */
        String fileName;

        Reply(int code, JSONObject body) {
            this.code = code;
            this.body = body;
        }
    }

    static final class Request {
        String method;
        String path;
        Map<String, String> query = new HashMap<>();
        Map<String, List<String>> headers;
        String body;
        byte[] raw;
        final Set<String> values = new HashSet<>();

        String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        JSONObject json() {
            try {
                return new JSONObject(body);
            } catch (Exception e) {
                return new JSONObject();
            }
        }
    }

    public OperatorServer(int port, String settingsFile, String dataFile) throws Exception {
        try (Reader reader = new FileReader(settingsFile, StandardCharsets.UTF_8)) {
            settings.load(reader);
        }
        this.dataFile = dataFile;
        reset();
        for (String key : settings.stringPropertyNames()) {
            String template = settings.getProperty(key);
            if (template.startsWith("{base}")) {
                routes.add(route(key, template.substring("{base}".length()).split("\\?")[0]));
            }
        }
        routes.add(route("tv-channels", "/tv-service/api/channels"));
        routes.add(route("tv-channel", "/tv-api/api/channels/%s"));
        routes.add(route("tv-grid", "/tv-api/api/channels/%s/grids"));
        routes.sort((a, b) -> b.literal - a.literal);
        handlers.put("F48628b49", this::otpRequest);
        handlers.put("Fe54a2fc7", this::token);
        handlers.put("Fe0c2ae9e", this::subscriber);
        handlers.put("F59dfb1c0", this::clickstream);
        handlers.put("F1b0745bf", this::ramadan);
        handlers.put("tv-channels", this::tvChannels);
        handlers.put("tv-channel", this::tvChannel);
        handlers.put("tv-grid", this::tvGrid);
        handlers.put("F18ab2b98", this::events);
        requestTypes.put("bipsms", this::bipSms);
        handlers.put("F7406ff09", this::language);
        handlers.put("F04ab60bc", this::notificationToken);
        for (String type : new String[]{"puk", "connect", "disconnect", "migrations", "migrate"}) {
            requestTypes.put(type, this::accountRequest);
        }
        handlers.put("Fbdef6330", this::rbt);
        handlers.put("Fd12f231c", this::files);
        handlers.put("Fd6e3c01b", this::quizPlayer);
        handlers.put("F6fe11bc8", this::quizSubscribe);
        handlers.put("Fab2b0e09", this::quizUnsubscribe);
        handlers.put("F604668e1", this::quizAnswer);
        handlers.put("Fccd83952", this::requests);
        requestTypes.put("faq", this::pages);
        requestTypes.put("offers", this::pages);
        handlers.put("FC197EEAE", this::legalRequests);
        handlers.put("F0692317F", this::legalRequest);
        handlers.put("F3D9F333A", this::legalThread);
        handlers.put("F020440f6", this::legalReply);
        handlers.put("F7506ff10", this::report);
        handlers.put("F7506ff09", this::reports);
        handlers.put("Fee12c08d", this::orderPayment);
        handlers.put("F4148be56", this::bParty);
        // The card form of an order: a page of the payment site, on the stand-in (matches no template).
        routes.add(route("form", "/epayment/%s"));
        handlers.put("form", this::orderForm);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "operator-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        http.createContext("/", this::serve);
        http.start();
    }

    /** The server of this process, started on a free port on first use. */
    public static synchronized OperatorServer shared() throws Exception {
        if (shared == null) {
            shared = new OperatorServer(0, SETTINGS, DATA);
            System.setProperty("base_url", shared.baseUrl());
        }
        return shared;
    }

    public static void main(String[] args) throws Exception {
        OperatorServer server = new OperatorServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, SETTINGS, DATA);
        System.out.println("Operator stand-in on " + server.baseUrl());
        Thread.currentThread().join();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the seed data: no codes, no sessions. */
    public synchronized void reset() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        subscribers.clear();
        JSONArray list = data.getJSONArray("subscribers");
        for (int i = 0; i < list.length(); i++) {
            JSONObject subscriber = list.getJSONObject(i);
            subscribers.put(key(subscriber.getJSONObject("attributes").getString("msisdn")), subscriber);
        }
        codes.clear();
        shares.clear();
        accessTokens.clear();
        refreshTokens.clear();
    }

    /** The code last sent, to any number, or null: "{sms}" in the start command's steps. */
    public synchronized String lastCode() {
        return lastCode;
    }

    /** The code last sent to the number, or null. */
    public synchronized String codeFor(String msisdn) {
        Code code = codes.get(key(msisdn));
        return code != null ? code.value : null;
    }

    /** A session for the number, as a sign-in gives it (access_token, refresh_token …): for tests. */
    public synchronized JSONObject session(String msisdn) throws Exception {
        return issue(key(msisdn)).body;
    }

    /** Makes every access token handed out so far expired, as time would. */
    public synchronized void expireAccessTokens() {
        for (Session session : accessTokens.values()) {
            session.expires = 0;
        }
    }

    /** Whether a request is being answered, and how many were answered: for "wait" in the start command. */
    public synchronized int[] activity() {
        return new int[]{busy, served};
    }

    /** A number by its last nine digits, so that 0550000001, 213550000001 and +213 550 00 00 01 agree. */
    static String key(String msisdn) {
        String digits = msisdn.replaceAll("\\D", "");
        return digits.length() > 9 ? digits.substring(digits.length() - 9) : digits;
    }

    static Route route(String key, String path) {
        Route route = new Route();
        route.key = key;
        StringBuilder regex = new StringBuilder();
        Matcher matcher = Pattern.compile("%(?:(\\d+)\\$)?s").matcher(path);
        int last = 0;
        while (matcher.find()) {
            String literal = path.substring(last, matcher.start());
            // A placeholder right after another one takes the rest of the path (a suffix).
            boolean suffix = literal.isEmpty() && !route.argIndex.isEmpty();
            if (!literal.isEmpty()) {
                regex.append(Pattern.quote(literal));
            }
            regex.append(suffix ? "(.*)" : "([^/]*)");
            route.argIndex.add(matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : route.argIndex.size());
            route.literal += literal.length();
            last = matcher.end();
        }
        String tail = path.substring(last);
        if (!tail.isEmpty()) {
            regex.append(Pattern.quote(tail));
        }
        route.literal += tail.length();
        route.pattern = Pattern.compile(regex.toString());
        return route;
    }

    void serve(HttpExchange exchange) throws IOException {
        synchronized (this) {
            busy++;
        }
        Reply reply;
        Request request = new Request();
        try {
            request.method = exchange.getRequestMethod();
            request.path = exchange.getRequestURI().getRawPath();
            request.headers = exchange.getRequestHeaders();
            request.raw = exchange.getRequestBody().readAllBytes();
            request.body = new String(request.raw, StandardCharsets.UTF_8);
            collect(request, exchange.getRequestURI().getRawQuery(), exchange);
            Thread.sleep(latency);
            reply = dispatch(request);
        } catch (Reply r) {
            reply = r;
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, error(500, String.valueOf(e)));
        }
        System.out.println("[operator] " + request.method + " " + exchange.getRequestURI() + " -> " + reply.code);
        byte[] bytes = reply.raw != null ? reply.raw : reply.body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.raw != null ? (reply.type != null ? reply.type : "application/octet-stream") : "application/json; charset=utf-8");
        if (reply.fileName != null) {
            exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + reply.fileName + "\"");
        }
        exchange.sendResponseHeaders(reply.code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        synchronized (this) {
            busy--;
            served++;
        }
    }

    /** The request's values, wherever the client puts them: query, form or JSON body, headers. */
    static void collect(Request request, String rawQuery, HttpExchange exchange) throws Exception {
        for (String part : (rawQuery != null ? rawQuery : "").split("&")) {
            String[] pair = part.split("=", 2);
            if (pair.length == 2) {
                request.query.put(decode(pair[0]), decode(pair[1]));
            }
        }
        request.values.addAll(request.query.values());
        String body = request.body.trim();
        if (body.startsWith("{")) {
            JSONObject json = new JSONObject(body);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                request.values.add(String.valueOf(json.get(keys.next())));
            }
        } else if (body.contains("=")) {
            for (String part : body.split("&")) {
                String[] pair = part.split("=", 2);
                request.values.add(decode(pair.length == 2 ? pair[1] : ""));
            }
        }
        for (List<String> values : request.headers.values()) {
            request.values.addAll(values);
        }
    }

    static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    Reply dispatch(Request request) throws Exception {
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(request.path);
            if (matcher.matches()) {
                String[] args = new String[route.argIndex.size()];
                for (int i = 0; i < args.length; i++) {
                    args[route.argIndex.get(i)] = decode(matcher.group(i + 1));
                }
                Handler handler = handlers.get(route.key);
                if (handler == null) {
                    throw new Reply(404, error(404, "Not served by the stand-in: " + route.key));
                }
                synchronized (this) {
                    return handler.handle(request, args);
                }
            }
        }
        throw new Reply(404, error(404, "No such route"));
    }

    static JSONObject error(int status, String message) {
        try {
            return new JSONObject().put("error", new JSONObject().put("status", status).put("message", message));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The client values the code sends with a sign-in call (settings keys) must all be there. */
    void requireClient(Request request, String... keys) throws Exception {
        for (String key : keys) {
            if (!request.values.contains(settings.getProperty(key))) {
                throw new Reply(401, new JSONObject().put("error", "invalid_client"));
            }
        }
    }

    /** The subscriber whose number is among the request's values, or null. */
    String numberAmong(Request request) {
        for (String value : request.values) {
            if (value.matches("\\+?[\\d ]{9,16}") && subscribers.containsKey(key(value))) {
                return key(value);
            }
        }
        return null;
    }

    /** OTP request, with the consent: stores the consent, then sends (prints) the number's code. */
    Reply otpRequest(Request request, String[] args) throws Exception {
        requireClient(request, "Ff07c6783", "F0ca8c48e");
        String number = numberAmong(request);
        if (number == null) {
            throw new Reply(401, error(404, "Unknown number"));
        }
        JSONObject body = request.json();
        if (!body.optBoolean("is-consent")) {
            throw new Reply(451, error(451, "The consent is needed"));
        }
        JSONObject subscriber = subscribers.get(number);
        subscriber.put("consent", body);
        Code code = codes.get(number);
        // A code still valid is sent again; a new one otherwise.
        if (code == null || code.expires < System.currentTimeMillis()) {
            code = new Code();
            StringBuilder digits = new StringBuilder();
            for (int i = 0; i < data.getInt("otp-length"); i++) {
                digits.append(random.nextInt(10));
            }
            code.value = digits.toString();
            code.expires = System.currentTimeMillis() + data.getInt("otp-seconds") * 1000L;
            codes.put(number, code);
        }
        String msisdn = subscriber.getJSONObject("attributes").getString("msisdn");
        lastCode = code.value;
        System.out.println("[operator] SMS to " + msisdn + ": your code is " + code.value);
        return new Reply(200, new JSONObject().put("status", 200).put("expires_in", data.getInt("otp-seconds")));
    }

    /** The token route: a known refresh token refreshes; a number with its code is the OTP check. */
    Reply token(Request request, String[] args) throws Exception {
        for (String value : request.values) {
            Session old = refreshTokens.get(value);
            if (old != null) {
                requireClient(request, "Fe8ed80d7", "F94027e6f", "F0ca8c48e", "F624ec337");
                refreshTokens.remove(value);
                return issue(old.subscriber);
            }
        }
        requireClient(request, "F0ca8c48e");
        String number = numberAmong(request);
        Code code = number != null ? codes.get(number) : null;
        if (code == null) {
            throw new Reply(400, new JSONObject().put("error", "invalid_grant"));
        }
        if (code.expires < System.currentTimeMillis() || !request.values.contains(code.value)) {
            throw new Reply(403, error(412, "Wrong or expired code"));
        }
        codes.remove(number);
        return issue(number);
    }

    Reply issue(String number) throws Exception {
        Session session = new Session();
        session.subscriber = number;
        session.accessToken = "at-" + Long.toHexString(random.nextLong());
        session.refreshToken = "rt-" + Long.toHexString(random.nextLong());
        int seconds = data.getInt("token-seconds");
        session.expires = System.currentTimeMillis() + seconds * 1000L;
        accessTokens.put(session.accessToken, session);
        refreshTokens.put(session.refreshToken, session);
        return new Reply(200, new JSONObject().put("access_token", session.accessToken)
                .put("refresh_token", session.refreshToken).put("token_type", "Bearer").put("expires_in", seconds));
    }

    /** The subscriber of the path, once the bearer token is checked to be valid and theirs. */
    JSONObject authorize(Request request, String msisdn) throws Exception {
        String authorization = request.header("Authorization");
        Session session = authorization != null ? accessTokens.get(authorization.substring(authorization.lastIndexOf(' ') + 1)) : null;
        if (session == null) {
            throw new Reply(401, new JSONObject().put("fault", new JSONObject().put("code", 900902).put("message", "Missing or unknown credentials")));
        }
        if (session.expires < System.currentTimeMillis()) {
            // No mapped status: the app's authenticator refreshes the token and sends the call again.
            throw new Reply(401, new JSONObject().put("error", new JSONObject().put("code", "invalid_token").put("message", "The access token expired")));
        }
        JSONObject subscriber = subscribers.get(key(msisdn));
        if (subscriber == null) {
            throw new Reply(401, error(404, "Unknown number"));
        }
        if (!key(msisdn).equals(session.subscriber)) {
            throw new Reply(403, error(406, "Not this subscriber's number"));
        }
        return subscriber;
    }

    /**
     * Buying an offer of the catalog (by id or code): the price (the discount price is the old one,
     * crossed out) comes off a prepaid balance, refused when it is short; the bundles become the
     * subscriber's, valid for the offer's period (a loan's credit joins the balance and is owed),
     * and the purchase goes into the history.
     */
    Reply buy(JSONObject subscriber, String id) throws Exception {
        JSONArray catalog = data.getJSONArray("catalog");
        for (int i = 0; i < catalog.length(); i++) {
            JSONObject group = catalog.getJSONObject(i).getJSONObject("attributes");
            JSONArray products = group.optJSONArray("products");
            for (int j = 0; products != null && j < products.length(); j++) {
                JSONObject product = products.getJSONObject(j);
                if (id.equals(product.getString("id")) || id.equals(product.getString("code"))) {
                    return buy(subscriber, product, group.getString("category"));
                }
            }
        }
        throw new Reply(404, error(404, "No such offer: " + id));
    }

    Reply buy(JSONObject subscriber, JSONObject product, String category) throws Exception {
        JSONObject attributes = subscriber.getJSONObject("attributes");
        boolean postpaid = attributes.getString("payment-type").equals("postpaid");
        int price = (int) Double.parseDouble(product.getString("price"));
        if (!postpaid && attributes.getInt("balance") < price) {
            throw new Reply(403, error(402, "The balance is short"));
        }
        if (!postpaid) {
            attributes.put("balance", attributes.getInt("balance") - price);
        }
        int period = product.optInt("periodic-amount", 1);
        String unit = product.optString("periodic-unit", "days");
        long hours = unit.equals("hours") ? period : unit.equals("weeks") ? period * 168L
                : unit.equals("months") || unit.equals("bill_period") ? Math.max(period, 1) * 720L : period * 24L;
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        String validTo = now.plus(Duration.ofHours(hours)).toString().replace("Z", ".000Z");
        JSONObject bought = new JSONObject(product.toString()).put("valid-to", validTo);
        JSONArray lines = new JSONArray();
        JSONArray bundles = product.getJSONArray("bundles");
        for (int i = 0; i < bundles.length(); i++) {
            JSONObject bundle = bundles.getJSONObject(i);
            int amount = bundle.getInt("free-usage-amount");
            if (bundle.getString("usage-type").equals("money")) {
                attributes.put("balance", attributes.getInt("balance") + amount);
                attributes.put("tranquilo-due", attributes.optDouble("tranquilo-due", 0) + amount);
                continue;
            }
            lines.put(postpaid
                    ? new JSONObject().put("type", bundle.getString("usage-type")).put("used", 0).put("left", amount)
                    .put("total", amount).put("category", bundle.optString("Traffic-type", "national"))
                    : new JSONObject().put("id", product.getString("id") + "-" + i).put("display-order", i + 1)
                    .put("bundle-type", bundle.getString("usage-type")).put("amount", amount).put("total-amount", amount)
                    .put("unit", bundle.getString("usage-unit")).put("traffic-type", bundle.optString("Traffic-type", "national")));
        }
        bought.put(postpaid ? "usages" : "balances", lines);
        JSONArray included = subscriber.getJSONArray("included");
        for (int i = 0; i < included.length(); i++) {
            if (included.getJSONObject(i).getString("type").equals("connected-products")) {
                included.getJSONObject(i).getJSONObject("attributes").getJSONArray("products").put(bought);
            }
        }
        included.put(new JSONObject().put("type", "subscription-history").put("id", "sh-" + Long.toHexString(random.nextLong()))
                .put("attributes", new JSONObject().put("code", product.getString("code")).put("commercial-name", product.getJSONObject("name"))
                        .put("price", price).put("scheduled-at", now.toString().replace("Z", ".000Z")).put("status", "done").put("is-eligible", true).put("category", category)));
        return new Reply(200, new JSONObject().put("status", 200).put("message", "Offer bought").put("balance", attributes.getInt("balance")));
    }

    /**
     * A transfer to another number (product "FLEXY": credit, with the sender's PIN; else a flexy
     * package's code: the sender pays, the other number gets the bundle). Recorded in both histories.
     */
    Reply transfer(JSONObject subscriber, String id, JSONObject services) throws Exception {
        JSONObject target = subscribers.get(key(services.optString("b-number")));
        if (target == null) {
            throw new Reply(401, error(404, "Unknown number"));
        }
        JSONObject from = subscriber.getJSONObject("attributes");
        JSONObject to = target.getJSONObject("attributes");
        String amount = services.optString("amount");
        String unit = "da";
        if (id.equals("FLEXY")) {
            if (!subscriber.optString("flexy-pin").equals(services.optString("pin"))) {
                throw new Reply(400, error(412, "Wrong PIN"));
            }
            int credit = Integer.parseInt(amount);
            if (from.getInt("balance") < credit) {
                throw new Reply(403, error(402, "The balance is short"));
            }
            from.put("balance", from.getInt("balance") - credit);
            to.put("balance", to.getInt("balance") + credit);
        } else {
            JSONArray products = findGroup("flexy").getJSONArray("products");
            JSONObject product = null;
            for (int i = 0; i < products.length(); i++) {
                if (id.equals(products.getJSONObject(i).getString("code"))) {
                    product = products.getJSONObject(i);
                }
            }
            if (product == null) {
                throw new Reply(404, error(404, "No such package: " + id));
            }
            int price = Integer.parseInt(product.getString("price"));
            if (from.getInt("balance") < price) {
                throw new Reply(403, error(402, "The balance is short"));
            }
            from.put("balance", from.getInt("balance") - price);
            // The sender pays: the price buy() takes off the other number is given to it first.
            if (!to.getString("payment-type").equals("postpaid")) {
                to.put("balance", to.getInt("balance") + price);
            }
            buy(target, product, "flexy");
            unit = product.getJSONArray("bundles").getJSONObject(0).getString("usage-unit");
        }
        JSONObject record = new JSONObject().put("received-from", from.getString("msisdn")).put("sent-to", to.getString("msisdn"))
                .put("usage-type", id.equals("FLEXY") ? "money" : "data").put("status", "done").put("usage-amout", amount)
                .put("usage-unit", unit).put("price", amount).put("transaction-time", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString().replace("Z", ".000Z"));
        String recordId = "fh-" + Long.toHexString(random.nextLong());
        for (JSONObject party : new JSONObject[]{subscriber, target}) {
            party.getJSONArray("included").put(new JSONObject().put("type", "Flexy-history").put("id", recordId).put("attributes", record));
        }
        return new Reply(200, new JSONObject().put("status", 200).put("message", "Transfer done").put("balance", from.getInt("balance")));
    }

    JSONObject findGroup(String category) throws Exception {
        JSONArray catalog = data.getJSONArray("catalog");
        for (int i = 0; i < catalog.length(); i++) {
            if (category.equals(catalog.getJSONObject(i).getJSONObject("attributes").optString("category"))) {
                return catalog.getJSONObject(i).getJSONObject("attributes");
            }
        }
        throw new Reply(404, error(404, "No group " + category));
    }

    static final int MAX_FAMILY_MEMBERS = 4;

    /**
     * Family sharing (msisdn, "/family-share-usages"): GET lists the subscriber's own shared product
     * with its members, and each share offered to the subscriber; the provider adds (POST), updates
     * (PATCH) and removes (DELETE) a member; the member accepts (POST is-confirmed) or declines (DELETE).
     */
    Reply familyShare(Request request, JSONObject subscriber) throws Exception {
        String me = key(subscriber.getJSONObject("attributes").getString("msisdn"));
        if (request.method.equals("GET")) {
            JSONArray list = new JSONArray();
            JSONObject own = shareableProduct(subscriber);
            if (own != null) {
                list.put(subscription(true, own, me, null));
            }
            for (JSONObject share : shares) {
                if (share.getString("member").equals(me)) {
                    list.put(subscription(false, shareableProduct(subscribers.get(share.getString("provider"))), share.getString("provider"), share));
                }
            }
            return new Reply(200, new JSONObject().put("data", list));
        }
        JSONObject services = request.json().getJSONObject("data").getJSONObject("meta").getJSONObject("services");
        String provider = key(services.optString("a-number"));
        String member = key(services.optString("b-number"));
        JSONObject share = null;
        for (JSONObject s : shares) {
            if (s.getString("provider").equals(provider) && s.getString("member").equals(member)) {
                share = s;
            }
        }
        boolean confirm = services.optBoolean("is-confirmed");
        if (request.method.equals("POST") && !confirm) {
            if (!provider.equals(me) || shareableProduct(subscriber) == null) {
                throw new Reply(403, error(406, "Nothing of this subscriber's to share"));
            }
            if (!subscribers.containsKey(member) || member.equals(me)) {
                throw new Reply(401, error(404, "Unknown number"));
            }
            if (share != null) {
                throw new Reply(409, new JSONObject().put("error", new JSONObject().put("status", 409).put("code", "ALREADY_EXISTS").put("message", "Already a member")));
            }
            int count = 0;
            for (JSONObject s : shares) {
                count += s.getString("provider").equals(me) ? 1 : 0;
            }
            if (count >= MAX_FAMILY_MEMBERS) {
                throw new Reply(403, error(429, "The family is full"));
            }
            share = new JSONObject().put("id", "fs-" + Long.toHexString(random.nextLong())).put("provider", me).put("member", member).put("status", "pending");
            shares.add(share);
        } else if (share == null || !(me.equals(share.getString("provider")) || me.equals(share.getString("member")))) {
            throw new Reply(401, error(404, "No such share"));
        } else if (request.method.equals("DELETE")) {
            shares.remove(share);
            return new Reply(200, new JSONObject().put("status", 200));
        } else if (request.method.equals("POST")) {
            if (!member.equals(me)) {
                throw new Reply(403, error(406, "Only the invited number accepts"));
            }
            share.put("status", "done");
            return new Reply(200, new JSONObject().put("status", 200));
        } else if (!provider.equals(me)) {
            throw new Reply(403, error(406, "Only the provider updates the thresholds"));
        }
        JSONArray thresholds = new JSONArray();
        JSONArray asked = services.optJSONArray("usage-thresholds");
        for (int i = 0; asked != null && i < asked.length(); i++) {
            JSONObject t = asked.getJSONObject(i);
            int amount = (int) Math.round(t.getDouble("free-usage-amount"));
            thresholds.put(new JSONObject().put("usage-type", t.getString("usage-type")).put("usage-unit", t.getString("usage-unit"))
                    .put("total-usage-amount", amount).put("remaining-usage-amount", amount));
        }
        share.put("thresholds", thresholds);
        return new Reply(200, new JSONObject().put("status", 200));
    }

    /** The subscriber's connected product with a shareable balance, or null. */
    static JSONObject shareableProduct(JSONObject subscriber) throws Exception {
        JSONArray included = subscriber.getJSONArray("included");
        for (int i = 0; i < included.length(); i++) {
            JSONArray products = included.getJSONObject(i).getString("type").equals("connected-products")
                    ? included.getJSONObject(i).getJSONObject("attributes").getJSONArray("products") : new JSONArray();
            for (int j = 0; j < products.length(); j++) {
                JSONArray balances = products.getJSONObject(j).optJSONArray("balances");
                for (int k = 0; balances != null && k < balances.length(); k++) {
                    if (balances.getJSONObject(k).optBoolean("is-shareable")) {
                        return products.getJSONObject(j);
                    }
                }
            }
        }
        return null;
    }

    /** One entry of the family-share list: the provider's product and its shares (or only the one given). */
    JSONObject subscription(boolean provider, JSONObject product, String providerKey, JSONObject only) throws Exception {
        JSONArray usages = new JSONArray();
        for (JSONObject share : shares) {
            if (only == share || only == null && share.getString("provider").equals(providerKey)) {
                usages.put(new JSONObject().put("id", share.getString("id"))
                        .put("provider-msisdn", subscribers.get(share.getString("provider")).getJSONObject("attributes").getString("msisdn"))
                        .put("usage-msisdn", subscribers.get(share.getString("member")).getJSONObject("attributes").getString("msisdn"))
                        .put("usage-status", share.getString("status")).put("usage-thresholds", share.optJSONArray("thresholds") != null ? share.getJSONArray("thresholds") : new JSONArray()));
            }
        }
        return new JSONObject().put("type", "family-share-usages").put("id", "fsu-" + providerKey).put("attributes", new JSONObject()
                .put("is-provider", provider).put("max-family-member", MAX_FAMILY_MEMBERS).put("shared-product", product).put("shared-usages", usages));
    }

    /** The clickstream sender's batch (msisdn): its events are kept with the subscriber's. */
    Reply clickstream(Request request, String[] args) throws Exception {
        JSONObject subscriber = authorize(request, args[0]);
        JSONArray events = request.json().optJSONArray("data");
        JSONArray kept = subscriber.optJSONArray("clickstream");
        if (kept == null) {
            kept = new JSONArray();
            subscriber.put("clickstream", kept);
        }
        StringBuilder names = new StringBuilder();
        for (int i = 0; events != null && i < events.length(); i++) {
            kept.put(events.get(i));
            names.append(i > 0 ? ", " : "").append(events.getJSONObject(i).optString("name")).append(' ').append(events.getJSONObject(i).optString("label"));
        }
        System.out.println("[operator] clickstream of " + args[0] + ": " + names);
        return new Reply(200, new JSONObject().put("status", "done"));
    }

    /** The clickstream events the number's sender job has sent: for tests. */
    public synchronized JSONArray clickstream(String msisdn) {
        JSONArray kept = subscribers.get(key(msisdn)).optJSONArray("clickstream");
        return kept != null ? kept : new JSONArray();
    }

    /** The subscriber routes: (msisdn, suffix). The sections GET assembles the ?include= document. */
    Reply subscriber(Request request, String[] args) throws Exception {
        JSONObject subscriber = authorize(request, args[0]);
        if (args[1].equals("/member-get-member") && request.method.equals("POST")) {
            return invite(subscriber, request.json().getJSONObject("data").getJSONObject("meta").getJSONObject("services"));
        }
        if (args[1].equals("/subscription-product") && request.method.equals("POST") && request.json().getJSONObject("data").getString("id").startsWith("GIFT")) {
            return gift(subscriber, request.json().getJSONObject("data"));
        }
        if (args[1].equals("/subscription-product") && request.method.equals("POST")) {
            JSONObject product = request.json().getJSONObject("data");
            JSONObject services = product.has("meta") ? product.getJSONObject("meta").optJSONObject("services") : null;
            if (services != null && services.has("b-number")) {
                return transfer(subscriber, product.getString("id"), services);
            }
            if (product.getString("id").equals("FLEXY")) {
                return scratch(subscriber, services.optString("scratch-code"));
            }
            return buy(subscriber, product.getString("id"));
        }
        if (args[1].equals("/family-share-usages")) {
            return familyShare(request, subscriber);
        }
        if (args[1].equals("/network-service") && request.method.equals("POST")) {
            return networkService(subscriber, request.json());
        }
        if (!args[1].isEmpty() || !request.method.equals("GET")) {
            throw new Reply(404, error(404, "Not served by the stand-in: " + request.method + " " + args[1]));
        }
        JSONObject attributes = subscriber.getJSONObject("attributes");
        JSONObject document = new JSONObject().put("data", new JSONObject().put("type", "subscribers")
                .put("id", attributes.getString("msisdn")).put("attributes", attributes));
        String include = request.query.get("include");
        if (include != null && !include.isEmpty()) {
            // "?include=" written twice (by the template and by the caller) counts once.
            include = include.substring(include.lastIndexOf('=') + 1);
            Set<String> types = new HashSet<>(Arrays.asList(include.toLowerCase().split(",")));
            // The subscriber's own subscription type comes with every sections document (the Bip SMS reads it).
            types.add("subscription-types");
            JSONArray included = new JSONArray();
            Set<String> connected = connectedCodes(subscriber);
            for (JSONArray list : new JSONArray[]{data.getJSONArray("catalog"), subscriber.getJSONArray("included")}) {
                for (int i = 0; i < list.length(); i++) {
                    if (types.contains(list.getJSONObject(i).getString("type").toLowerCase())) {
                        included.put(list == subscriber.getJSONArray("included") ? list.getJSONObject(i) : offered(list.getJSONObject(i), connected));
                    }
                }
            }
            document.put("included", included);
        }
        return new Reply(200, document);
    }

    /** The codes of the products the subscriber has now. */
    static Set<String> connectedCodes(JSONObject subscriber) throws Exception {
        Set<String> codes = new HashSet<>();
        JSONArray included = subscriber.getJSONArray("included");
        for (int i = 0; i < included.length(); i++) {
            JSONArray products = included.getJSONObject(i).getJSONObject("attributes").optJSONArray("products");
            for (int j = 0; "connected-products".equals(included.getJSONObject(i).getString("type")) && j < products.length(); j++) {
                codes.add(products.getJSONObject(j).optString("code"));
            }
        }
        return codes;
    }

    /**
     * A catalog group as this subscriber is offered it: a product is open to them ("illegible")
     * unless they have it now; its descriptions are its name where the catalog has none.
     */
    static JSONObject offered(JSONObject group, Set<String> connected) throws Exception {
        JSONObject copy = new JSONObject(group.toString());
        JSONArray products = copy.getJSONObject("attributes").optJSONArray("products");
        for (int i = 0; products != null && i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            product.put("illegible", !connected.contains(product.optString("code")));
            for (String description : new String[]{"medium-description", "short-description"}) {
                if (!product.has(description)) {
                    product.put(description, product.get("name"));
                }
            }
        }
        return copy;
    }

    // Ramadan, radio and TV, walk & win, invites, Bip SMS, scan & win, 5G consent (issues 14 and 15).

    /** The subscriber of the request's bearer token, for the routes whose path names no number. */
    JSONObject signedIn(Request request) throws Exception {
        String authorization = request.header("Authorization");
        Session session = authorization != null ? accessTokens.get(authorization.substring(authorization.lastIndexOf(' ') + 1)) : null;
        return authorize(request, session != null ? session.subscriber : "");
    }

    /** The Ramadan page (GET): the departments with their prayer times, and the page's content items. */
    Reply ramadan(Request request, String[] args) throws Exception {
        signedIn(request);
        return new Reply(200, data.getJSONObject("ramadan"));
    }

    /** A programme of a channel's day grid, in the TV service's form. */
    JSONObject programme(int channel, int index, JSONObject seed) throws Exception {
        String slug = seed.getString("title").toLowerCase().replaceAll("\\W+", "-");
        String image = baseUrl() + "/tv-api/images/" + slug + ".png";
        return new JSONObject().put("id", channel * 100 + index).put("title", seed.getString("title")).put("slug", slug)
                .put("description", "<p>" + seed.getString("description") + "</p>").put("description_text", seed.getString("description"))
                .put("channel_id", channel).put("icon", "").put("type", "show").put("featured", index == 0)
                .put("images", new JSONObject().put("thumbnail", new JSONObject().put("medium", image).put("high", image).put("webp", image)))
                .put("start", seed.getString("start")).put("end", seed.getString("end"));
    }

    /** The channel of the seed with that id, or a 404. */
    JSONObject tvSeed(String id) throws Exception {
        JSONArray channels = data.getJSONObject("tv").getJSONArray("channels");
        for (int i = 0; i < channels.length(); i++) {
            if (String.valueOf(channels.getJSONObject(i).getInt("id")).equals(id)) {
                return channels.getJSONObject(i);
            }
        }
        throw new Reply(404, error(404, "No such channel: " + id));
    }

    /** The channel in the TV service's form, with the programme of its grid that is on now (none off air). */
    JSONObject tvChannel(JSONObject seed) throws Exception {
        int id = seed.getInt("id");
        String logo = baseUrl() + "/tv-api/images/logo-" + id + ".png";
        JSONObject channel = new JSONObject().put("id", id).put("title", seed.getString("title")).put("color", seed.getString("color"))
                .put("slug", seed.getString("title").toLowerCase().replaceAll("\\W+", "-")).put("coming_soon", seed.optBoolean("coming_soon"))
                .put("stream_url", baseUrl() + "/tv-service/streams/" + id).put("default", id == 1)
                .put("logo", new JSONObject().put("low", logo).put("medium", logo).put("high", logo).put("webp", logo));
        String now = java.time.LocalTime.now().withNano(0).toString();
        JSONArray grid = seed.optJSONArray("grid");
        for (int i = 0; grid != null && i < grid.length(); i++) {
            JSONObject slot = grid.getJSONObject(i);
            if (slot.getString("start").compareTo(now) <= 0 && now.compareTo(slot.getString("end")) < 0) {
                channel.put("current_program", programme(id, i, slot));
            }
        }
        return channel;
    }

    /** The TV service's channels (GET). */
    Reply tvChannels(Request request, String[] args) throws Exception {
        JSONArray channels = data.getJSONObject("tv").getJSONArray("channels");
        JSONArray list = new JSONArray();
        for (int i = 0; i < channels.length(); i++) {
            list.put(tvChannel(channels.getJSONObject(i)));
        }
        return new Reply(200, new JSONObject().put("data", list));
    }

    /** One channel (GET channels/{id}), with its current programme. */
    Reply tvChannel(Request request, String[] args) throws Exception {
        return new Reply(200, new JSONObject().put("data", tvChannel(tvSeed(args[0]))));
    }

    /** A channel's grid for the day (GET channels/{id}/grids?day=yyyy-MM-dd): the same programmes every day. */
    Reply tvGrid(Request request, String[] args) throws Exception {
        JSONObject seed = tvSeed(args[0]);
        String day = request.query.get("day");
        if (day == null || !day.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new Reply(400, error(400, "day must be yyyy-MM-dd"));
        }
        JSONArray programs = new JSONArray();
        JSONArray grid = seed.getJSONArray("grid");
        for (int i = 0; i < grid.length(); i++) {
            programs.put(programme(seed.getInt("id"), i, grid.getJSONObject(i)));
        }
        return new Reply(200, new JSONObject().put("data", new JSONArray().put(new JSONObject().put("day", day).put("programs", programs))));
    }

    // ---- Ringback tones (Fbdef6330: /rbt/{msisdn}{suffix}; Fd12f231c: /files/{path}) ----

    /** The number's RBT state (status, tone-id played, tones, presents). */
    JSONObject rbtOf(String number) throws Exception {
        return data.getJSONObject("rbt").getJSONObject("numbers").getJSONObject(number);
    }

    /** A tone of the catalog by id, or a 401/404 (error_not_exist). */
    JSONObject rbtTone(String id) throws Exception {
        JSONArray categories = data.getJSONObject("rbt").getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            JSONArray tones = categories.getJSONObject(i).getJSONArray("tones");
            for (int j = 0; j < tones.length(); j++) {
                if (tones.getJSONObject(j).getString("tone-id").equals(id)) {
                    return tones.getJSONObject(j);
                }
            }
        }
        throw new Reply(401, error(404, "No such tone: " + id));
    }

    /** A 409 (error_already_exist): the app's dispatcher also reads the error's "code". */
    static JSONObject rbtConflict(String message) throws Exception {
        JSONObject reply = error(409, message);
        reply.getJSONObject("error").put("code", "CONFLICT");
        return reply;
    }

    static int rbtIndex(JSONArray list, String key, String value) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (value.equals(list.getJSONObject(i).optString(key))) {
                return i;
            }
        }
        return -1;
    }

    /** The tone's price off a prepaid balance; a short balance is refused (403/402: error_no_balance). */
    static void rbtCharge(JSONObject subscriber, JSONObject tone) throws Exception {
        JSONObject attributes = subscriber.getJSONObject("attributes");
        int price = (int) Double.parseDouble(tone.getString("price"));
        if (attributes.getString("payment-type").equals("prepaid")) {
            if (attributes.getInt("balance") < price) {
                throw new Reply(403, error(402, "The balance is short"));
            }
            attributes.put("balance", attributes.getInt("balance") - price);
        }
    }

    static String rbtTime(long plusDays) {
        return Instant.now().plus(Duration.ofDays(plusDays)).truncatedTo(ChronoUnit.SECONDS).toString().replace("T", " ").replace("Z", "");
    }

    /**
     * GET "": the RBT document with the ?include= sections; GET /rbt-available-services/{id}: a
     * category with its tones; POST or DELETE /subscription-service: {"data":{"type","id",
     * "attributes"}} of type rbt-subscription (the service on / off), rbt-inbox-tone (a tone of the
     * catalog bought, valid for its duration), rbt-selected-tone (one of the number's tones played),
     * rbt-present-tone (a tone offered to to-phoneNumber, paid by the sender) and
     * rbt-present-tone-affirm (an offer, by its audition-key, accepted into the tones or declined).
     */
    Reply rbt(Request request, String[] args) throws Exception {
        JSONObject subscriber = authorize(request, args[0]);
        JSONObject mine = rbtOf(key(args[0]));
        JSONArray categories = data.getJSONObject("rbt").getJSONArray("categories");
        if (args[1].isEmpty() && request.method.equals("GET")) {
            String include = request.query.getOrDefault("include", "");
            Set<String> types = new HashSet<>(Arrays.asList(include.substring(include.lastIndexOf('=') + 1).split(",")));
            JSONArray included = new JSONArray();
            if (types.contains("rbt-subscriptions") && !mine.getString("status").equals("uncreated")) {
                JSONObject service = new JSONObject().put("status", mine.getString("status")).put("play-mode", "single")
                        .put("register-time", mine.optString("register-time", rbtTime(0))).put("tone-id", mine.optString("tone-id"));
                included.put(new JSONObject().put("type", "rbt-subscriptions").put("id", "rs-" + key(args[0])).put("attributes", service));
            }
            JSONArray tones = mine.getJSONArray("tones");
            for (int i = 0; types.contains("rbt-inbox-tones") && i < tones.length(); i++) {
                JSONObject tone = new JSONObject(rbtTone(tones.getJSONObject(i).getString("tone-id")).toString())
                        .put("expiry-date", tones.getJSONObject(i).getString("expiry-date"));
                included.put(new JSONObject().put("type", "rbt-inbox-tones").put("id", tone.getString("tone-id")).put("attributes", tone));
            }
            JSONArray presents = mine.getJSONArray("presents");
            for (int i = 0; types.contains("rbt-present-tones") && i < presents.length(); i++) {
                JSONObject present = presents.getJSONObject(i);
                JSONObject tone = new JSONObject(rbtTone(present.getString("tone-id")).toString());
                for (String field : new String[]{"from-phoneNumber", "to-phoneNumber", "audition-key", "present-init-time"}) {
                    tone.put(field, present.getString(field));
                }
                included.put(new JSONObject().put("type", "rbt-present-tones").put("id", tone.getString("tone-id")).put("attributes", tone));
            }
            for (int i = 0; types.contains("rbt-available-services") && i < categories.length(); i++) {
                included.put(new JSONObject().put("type", "rbt-available-services").put("id", categories.getJSONObject(i).getString("id"))
                        .put("attributes", categories.getJSONObject(i)));
            }
            return new Reply(200, new JSONObject().put("data", new JSONObject().put("type", "rbt-users").put("id", args[0])).put("included", included));
        }
        if (args[1].startsWith("/rbt-available-services/") && request.method.equals("GET")) {
            int index = rbtIndex(categories, "id", args[1].substring("/rbt-available-services/".length()));
            if (index < 0) {
                throw new Reply(401, error(404, "No such category"));
            }
            return new Reply(200, new JSONObject().put("data", new JSONObject().put("type", "rbt-available-services")
                    .put("id", categories.getJSONObject(index).getString("id")).put("attributes", categories.getJSONObject(index))));
        }
        if (!args[1].equals("/subscription-service")) {
            throw new Reply(404, error(404, "Not served by the stand-in: " + request.method + " " + args[1]));
        }
        JSONObject item = request.json().optJSONObject("data");
        String type = item != null ? item.optString("type") : "";
        String id = item != null ? item.optString("id") : "";
        boolean delete = request.method.equals("DELETE");
        JSONArray tones = mine.getJSONArray("tones");
        switch (type) {
            case "rbt-subscription":
                boolean on = mine.getString("status").equals("created");
                if (on != delete) {
                    throw new Reply(409, rbtConflict(on ? "The service is already on" : "The service is already off"));
                }
                mine.put("status", delete ? "deleted" : "created");
                if (!delete) {
                    mine.put("register-time", rbtTime(0));
                }
                break;
            case "rbt-inbox-tone":
                int index = rbtIndex(tones, "tone-id", id);
                if (delete) {
                    if (index < 0) {
                        throw new Reply(401, error(404, "Not one of the number's tones"));
                    }
                    tones.remove(index);
                    break;
                }
                JSONObject tone = rbtTone(id);
                if (index >= 0) {
                    throw new Reply(409, rbtConflict("The tone is already the number's"));
                }
                rbtCharge(subscriber, tone);
                // The newest tone comes first.
                mine.put("tones", new JSONArray().put(new JSONObject().put("tone-id", id)
                        .put("expiry-date", rbtTime(Integer.parseInt(tone.getString("tone-duration"))))));
                for (int i = 0; i < tones.length(); i++) {
                    mine.getJSONArray("tones").put(tones.get(i));
                }
                break;
            case "rbt-selected-tone":
                if (rbtIndex(tones, "tone-id", id) < 0) {
                    throw new Reply(401, error(404, "Not one of the number's tones"));
                }
                mine.put("tone-id", id);
                break;
            case "rbt-present-tone":
                JSONObject attributes = item.optJSONObject("attributes");
                String to = attributes != null ? attributes.optString("to-phoneNumber") : "";
                if (to.replaceAll("\\D", "").isEmpty() || !subscribers.containsKey(key(to)) || key(to).equals(key(args[0]))) {
                    throw new Reply(401, error(404, "Unknown number: " + to));
                }
                JSONObject offered = rbtTone(id);
                rbtCharge(subscriber, offered);
                rbtOf(key(to)).getJSONArray("presents").put(new JSONObject().put("tone-id", id)
                        .put("from-phoneNumber", subscriber.getJSONObject("attributes").getString("msisdn"))
                        .put("to-phoneNumber", subscribers.get(key(to)).getJSONObject("attributes").getString("msisdn"))
                        .put("audition-key", "ak-" + Long.toHexString(random.nextLong())).put("present-init-time", rbtTime(0)));
                break;
            case "rbt-present-tone-affirm":
                JSONArray presents = mine.getJSONArray("presents");
                JSONObject affirm = item.optJSONObject("attributes");
                int present = rbtIndex(presents, "audition-key", affirm != null ? affirm.optString("audition-key") : "");
                if (present < 0) {
                    throw new Reply(401, error(404, "No such offer"));
                }
                String presentTone = presents.getJSONObject(present).getString("tone-id");
                presents.remove(present);
                if (affirm.optBoolean("affirmed") && rbtIndex(tones, "tone-id", presentTone) < 0) {
                    tones.put(new JSONObject().put("tone-id", presentTone)
                            .put("expiry-date", rbtTime(Integer.parseInt(rbtTone(presentTone).getString("tone-duration")))));
                }
                break;
            default:
                throw new Reply(404, error(404, "Not served by the stand-in: " + type));
        }
        return new Reply(200, new JSONObject().put("status", 200));
    }

    /** The number's balance: for tests. */
    public synchronized int balance(String msisdn) throws Exception {
        return subscribers.get(key(msisdn)).getJSONObject("attributes").getInt("balance");
    }

    /** The number's RBT state: for tests. */
    public synchronized JSONObject rbt(String msisdn) throws Exception {
        return rbtOf(key(msisdn));
    }

    /** A file of the server: a tone's preview is a short silent WAV (8 kHz, 8 bit, mono), for a valid session. */
    Reply files(Request request, String[] args) throws Exception {
        String authorization = request.header("Authorization");
        Session session = authorization != null ? accessTokens.get(authorization.substring(authorization.lastIndexOf(' ') + 1)) : null;
        if (session == null || session.expires < System.currentTimeMillis()) {
            throw new Reply(401, error(401, "Missing or expired credentials"));
        }
        JSONArray categories = data.getJSONObject("rbt").getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            if (rbtIndex(categories.getJSONObject(i).getJSONArray("tones"), "path", args[0]) >= 0) {
                int samples = 8000 * 5;
                java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                        .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(samples);
                while (wav.hasRemaining()) {
                    wav.put((byte) 128);
                }
                Reply reply = new Reply(200, new JSONObject());
                reply.raw = wav.array();
                reply.type = "audio/wav";
                return reply;
            }
        }
        return file(request, args);
    }

    /**
     * The quiz: each subscriber's player (subscription status, score, rounds played and won) and
     * today's round, the seed's questions taken a round at a time. The replies carry the player's
     * attributes and the next question with its answers (ids and texts; the right one is not sent).
     */
    JSONObject quiz(JSONObject subscriber) throws Exception {
        JSONObject player = subscriber.optJSONObject("quiz");
        if (player == null) {
            player = new JSONObject().put("status", "inactive").put("score", 0).put("played-count", 0).put("win-count", 0);
            subscriber.put("quiz", player);
        }
        String today = java.time.LocalDate.now().toString();
        if (player.getString("status").equals("active") && !today.equals(player.optString("round-date"))) {
            // A new day, a new round: the next questions of the seed's list.
            JSONArray questions = data.getJSONObject("quiz").getJSONArray("questions");
            int size = data.getJSONObject("quiz").getInt("round");
            int first = player.getInt("played-count") * size;
            JSONArray round = new JSONArray();
            for (int i = 0; i < size; i++) {
                round.put(questions.getJSONObject((first + i) % questions.length()));
            }
            player.put("round-date", today).put("round", round).put("answered", 0).put("correct", 0).put("incorrect", 0);
        }
        return player;
    }

    JSONObject quizReply(JSONObject player) throws Exception {
        JSONArray round = player.optJSONArray("round");
        int total = round != null ? round.length() : 0;
        int answered = player.optInt("answered");
        JSONObject reply = new JSONObject().put("status", player.getString("status")).put("score", player.getInt("score"))
                .put("played-count", player.getInt("played-count")).put("win-count", player.getInt("win-count"))
                .put("total-questions", total).put("current-question", answered)
                .put("correct", player.optInt("correct")).put("incorrect", player.optInt("incorrect"))
                .put("status-message", player.getString("status").equals("active")
                        ? "Today's round: " + answered + " of " + total + " answered, " + player.optInt("correct") + " right" : "Not subscribed");
        JSONObject next = new JSONObject();
        if (answered < total) {
            JSONObject question = round.getJSONObject(answered);
            JSONArray answers = new JSONArray();
            for (int i = 0; i < question.getJSONArray("answers").length(); i++) {
                JSONObject answer = question.getJSONArray("answers").getJSONObject(i);
                answers.put(new JSONObject().put("id", answer.getInt("id")).put("text", answer.getString("text")));
            }
            next.put("number", answered + 1).put("text", question.getString("text")).put("answers", answers);
        }
        return reply.put("next-question", next);
    }

    /** The player (msisdn), in the first entry of "included". */
    Reply quizPlayer(Request request, String[] args) throws Exception {
        JSONObject player = quiz(authorize(request, args[0]));
        return new Reply(200, new JSONObject().put("included", new JSONArray()
                .put(new JSONObject().put("type", "quiz-players").put("attributes", quizReply(player)))));
    }

    /** Subscribing (msisdn): the player becomes active and gets today's round. */
    Reply quizSubscribe(Request request, String[] args) throws Exception {
        JSONObject subscriber = authorize(request, args[0]);
        JSONObject player = quiz(subscriber);
        if (player.getString("status").equals("active")) {
            throw new Reply(422, error(422, "Already subscribed"));
        }
        player.put("status", "active").remove("round-date");
        return new Reply(200, quizReply(quiz(subscriber)));
    }

    /** Unsubscribing (msisdn): the player is terminated; the score stays. */
    Reply quizUnsubscribe(Request request, String[] args) throws Exception {
        JSONObject player = quiz(authorize(request, args[0]));
        if (!player.getString("status").equals("active")) {
            throw new Reply(422, error(422, "Not subscribed"));
        }
        player.put("status", "terminated");
        return new Reply(200, quizReply(player));
    }

    /**
     * An answer (msisdn, body data.attributes.replay-id) to the current question of the round: a
     * right one adds a point to the score; the last of the round counts the round played (and won
     * when all were right). "last-question" tells the result.
     */
    Reply quizAnswer(Request request, String[] args) throws Exception {
        JSONObject player = quiz(authorize(request, args[0]));
        JSONArray round = player.optJSONArray("round");
        int answered = player.optInt("answered");
        if (!player.getString("status").equals("active") || answered >= round.length()) {
            throw new Reply(422, error(422, "No question to answer"));
        }
        JSONObject question = round.getJSONObject(answered);
        String id = request.json().getJSONObject("data").getJSONObject("attributes").optString("replay-id");
        boolean known = false;
        for (int i = 0; i < question.getJSONArray("answers").length(); i++) {
            known |= id.equals(String.valueOf(question.getJSONArray("answers").getJSONObject(i).getInt("id")));
        }
        if (!known) {
            throw new Reply(422, error(422, "Not an answer of this question: " + id));
        }
        boolean right = id.equals(String.valueOf(question.getInt("right")));
        player.put(right ? "correct" : "incorrect", player.optInt(right ? "correct" : "incorrect") + 1).put("answered", answered + 1);
        if (right) {
            player.put("score", player.getInt("score") + 1);
        }
        if (answered + 1 == round.length()) {
            player.put("played-count", player.getInt("played-count") + 1);
            if (player.getInt("correct") == round.length()) {
                player.put("win-count", player.getInt("win-count") + 1);
            }
        }
        return new Reply(200, quizReply(player).put("last-question", new JSONObject().put("result", right ? "CORRECT" : "WRONG")));
    }

    /** The requests route (msisdn): the "type" of its query, else of its JSON body, picks the handler. */
    Reply requests(Request request, String[] args) throws Exception {
        String type = request.query.containsKey("type") ? request.query.get("type") : request.json().optString("type");
        Handler handler = requestTypes.get(type);
        if (handler == null) {
            throw new Reply(404, error(404, "Not served by the stand-in: type " + type));
        }
        return handler.handle(request, args);
    }

    /**
     * A page (page from 1, size) of a category: the FAQ's entries (type faq) or the catalog's offer
     * groups (type offers). An unknown category has none.
     */
    Reply pages(Request request, String[] args) throws Exception {
        authorize(request, args[0]);
        String category = request.query.get("category");
        JSONArray all = new JSONArray();
        if (request.query.get("type").equals("faq")) {
            JSONArray entries = data.getJSONObject("faq").optJSONArray(String.valueOf(category));
            all = entries != null ? entries : all;
        } else {
            JSONArray catalog = data.getJSONArray("catalog");
            for (int i = 0; i < catalog.length(); i++) {
                if (catalog.getJSONObject(i).getJSONObject("attributes").getString("category").equals(category)) {
                    all.put(catalog.get(i));
                }
            }
        }
        int page;
        int size;
        try {
            page = Integer.parseInt(request.query.getOrDefault("page", "1"));
            size = Integer.parseInt(request.query.getOrDefault("size", "20"));
        } catch (NumberFormatException e) {
            throw new Reply(400, error(400, "Bad page or size"));
        }
        if (page < 1 || size < 1) {
            throw new Reply(400, error(400, "Bad page or size"));
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.length(), (long) page * size); i++) {
            list.put(all.get(i));
        }
        return new Reply(200, new JSONObject().put("data", list).put("page", page).put("total", all.length()));
    }

    /** The scratch-card recharge (FLEXY): a card of the seed adds its amount to the balance, once. */
    Reply scratch(JSONObject subscriber, String code) throws Exception {
        JSONArray cards = data.getJSONArray("scratch-cards");
        for (int i = 0; i < cards.length(); i++) {
            JSONObject card = cards.getJSONObject(i);
            if (card.getString("code").equals(code)) {
                if (card.has("used-by")) {
                    throw new Reply(403, error(201, "The card was already used"));
                }
                card.put("used-by", subscriber.getJSONObject("attributes").getString("msisdn"));
                JSONObject attributes = subscriber.getJSONObject("attributes");
                attributes.put("balance", attributes.getInt("balance") + card.getInt("amount"));
                // The amount in centimes, in a message that holds a JSON document of its own.
                String message = new JSONObject().put("data", new JSONObject().put("attributes",
                        new JSONObject().put("card-amount", card.getInt("amount") * 100))).toString();
                return new Reply(200, new JSONObject().put("status", 200).put("message", message));
            }
        }
        throw new Reply(403, error(417, "No such card"));
    }

    /** The unpaid invoices (bill-info) of a subscriber. */
    static JSONArray unpaid(JSONObject subscriber) throws Exception {
        JSONArray unpaid = new JSONArray();
        JSONArray included = subscriber.getJSONArray("included");
        for (int i = 0; i < included.length(); i++) {
            JSONObject item = included.getJSONObject(i);
            if (item.getString("type").equals("bill-info") && item.getJSONObject("attributes").getString("payment-status").equals("unpaid")) {
                unpaid.put(item);
            }
        }
        return unpaid;
    }

    /** Another number's payment information (msisdn, b-number): its payment type, company flag and unpaid invoices. */
    Reply bParty(Request request, String[] args) throws Exception {
        authorize(request, args[0]);
        JSONObject other = subscribers.get(key(args[1]));
        if (other == null) {
            throw new Reply(404, error(404, "Unknown number"));
        }
        JSONObject attributes = other.getJSONObject("attributes");
        return new Reply(200, new JSONObject().put("data", new JSONObject().put("type", "b-party-info").put("id", attributes.getString("msisdn"))
                .put("attributes", new JSONObject().put("msisdn", attributes.getString("msisdn")).put("payment-type", attributes.getString("payment-type"))
                        .put("is-company", attributes.getBoolean("is-company")))).put("included", unpaid(other)));
    }

    /**
     * The e-payment order (msisdn): for a known number, a recharge of 50 to 9900 or an amount up to
     * what is left of one of its unpaid invoices (or of all of them), else HTTP 403 / status 403. The
     * order is kept; the reply is its id and the URL of its card form on the stand-in.
     */
    Reply orderPayment(Request request, String[] args) throws Exception {
        authorize(request, args[0]);
        JSONObject order = request.json().getJSONObject("data").getJSONObject("attributes");
        JSONObject payer = subscribers.get(key(order.optString("payment-msisdn", args[0])));
        double amount = order.optDouble("amount", 0);
        if (payer == null) {
            throw new Reply(404, error(404, "Unknown number"));
        }
        double owed = 0;
        JSONArray invoices = unpaid(payer);
        for (int i = 0; i < invoices.length(); i++) {
            JSONObject invoice = invoices.getJSONObject(i);
            if (order.optString("invoice-id").isEmpty() || order.optString("invoice-id").equals(invoice.getString("id"))) {
                owed += invoice.getJSONObject("attributes").getDouble("total") - invoice.getJSONObject("attributes").getDouble("payment-amount");
            }
        }
        boolean invoice = order.optString("payment-type").equals("INVOICE");
        if (invoice ? amount <= 0 || amount > owed : amount < 50 || amount > 9900) {
            throw new Reply(403, error(403, "Amount not accepted: " + amount));
        }
        JSONObject orders = data.optJSONObject("orders");
        if (orders == null) {
            orders = new JSONObject();
            data.put("orders", orders);
        }
        String id = "ORD-" + (orders.length() + 1);
        orders.put(id, order.put("status", "pending"));
        return new Reply(200, new JSONObject().put("order-id", id).put("form-url", baseUrl() + "/epayment/" + id));
    }

    /** The card form of an order (its page on the payment site): the order, as stored. */
    Reply orderForm(Request request, String[] args) throws Exception {
        JSONObject orders = data.optJSONObject("orders");
        if (orders == null || !orders.has(args[0])) {
            throw new Reply(404, error(404, "No such order"));
        }
        return new Reply(200, new JSONObject().put("order-id", args[0]).put("order", orders.getJSONObject(args[0])));
    }

    /** The orders posted so far, by id: for tests. */
    public synchronized JSONObject orders() {
        JSONObject orders = data.optJSONObject("orders");
        return orders != null ? orders : new JSONObject();
    }

    /** The product of the catalog with that id, or a 404. */
    JSONObject product(String id, String[] category) throws Exception {
        JSONArray catalog = data.getJSONArray("catalog");
        for (int i = 0; i < catalog.length(); i++) {
            JSONArray products = catalog.getJSONObject(i).getJSONObject("attributes").optJSONArray("products");
            for (int j = 0; products != null && j < products.length(); j++) {
                if (id.equals(products.getJSONObject(j).getString("id"))) {
                    category[0] = catalog.getJSONObject(i).getJSONObject("attributes").getString("category");
                    return products.getJSONObject(j);
                }
            }
        }
        throw new Reply(404, error(404, "No such offer: " + id));
    }

    /** The subscriber's list of that name, made empty on first use. */
    static JSONArray kept(JSONObject subscriber, String name) throws Exception {
        if (!subscriber.has(name)) {
            subscriber.put(name, new JSONArray());
        }
        return subscriber.getJSONArray(name);
    }

    static boolean contains(JSONArray list, String value) {
        for (int i = 0; i < list.length(); i++) {
            if (value.equals(list.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The gifts (POST subscription-product, GIFTWALKWIN or GIFTSCANWIN): the walk prize of the level
     * whose package (or, donated, alternative package) is asked, once the steps reach it, once a day;
     * a scan code of the seed, each once. The prize's bundles are credited at no cost.
     */
    Reply gift(JSONObject subscriber, JSONObject gift) throws Exception {
        JSONObject services = gift.getJSONObject("meta").getJSONObject("services");
        String code = services.optString("code");
        String prize = null;
        if (gift.getString("id").equals("GIFTWALKWIN")) {
            JSONArray catalog = data.getJSONArray("catalog");
            for (int i = 0; i < catalog.length(); i++) {
                JSONArray levels = catalog.getJSONObject(i).getJSONObject("attributes").optJSONArray("params");
                for (int j = 0; catalog.getJSONObject(i).getString("id").equals("WALKWIN") && j < levels.length(); j++) {
                    JSONObject level = levels.getJSONObject(j);
                    if (code.equals(level.getString("package-id")) || code.equals(level.optString("alternative-package-id"))) {
                        if (services.optInt("steps") < level.getInt("steps")) {
                            throw new Reply(403, error(417, "Not enough steps for this prize"));
                        }
                        String claim = java.time.LocalDate.now() + "/" + level.getInt("level");
                        if (contains(kept(subscriber, "walk-claims"), claim)) {
                            throw new Reply(403, error(201, "This prize was claimed today"));
                        }
                        kept(subscriber, "walk-claims").put(claim);
                        prize = code;
                    }
                }
            }
        } else {
            JSONObject codes = data.getJSONObject("scan-codes");
            if (!codes.has(code)) {
                return new Reply(200, new JSONObject().put("status", 403).put("message", "Unknown code"));
            }
            if (contains(kept(data, "scanned-codes"), code)) {
                return new Reply(200, new JSONObject().put("status", 403).put("message", "Code already used"));
            }
            kept(data, "scanned-codes").put(code);
            prize = codes.getString(code);
        }
        if (prize == null) {
            throw new Reply(404, error(404, "No such prize: " + code));
        }
        String[] category = new String[1];
        JSONObject product = new JSONObject(product(prize, category).toString()).put("price", "0");
        buy(subscriber, product, category[0]);
        return new Reply(200, new JSONObject().put("status", 200).put("message", "Gift credited").put("product", prize));
    }

    /**
     * Member get member (POST member-get-member, services b-number): the number is invited once (409
     * again); a number that is already a subscriber's is taken (419); at most three invitations (429).
     * The outcome comes as the code inside "body", as the app reads it.
     */
    Reply invite(JSONObject subscriber, JSONObject services) throws Exception {
        String number = key(services.getString("b-number"));
        JSONArray invited = kept(subscriber, "invitations");
        int code = contains(invited, number) ? 409 : subscribers.containsKey(number) ? 419 : invited.length() >= 3 ? 429 : 200;
        if (code == 200) {
            invited.put(number);
        }
        return new Reply(200, new JSONObject().put("body", new JSONObject().put("code", code).toString()));
    }

    /** Bip SMS (POST requests, type bipsms): three a day to a valid number; past that, code 429. */
    Reply bipSms(Request request, String[] args) throws Exception {
        JSONObject subscriber = authorize(request, args[0]);
        String number = request.json().getJSONObject("data").getJSONObject("Option").optString("bNumber").replaceAll("\\D", "");
        if (number.length() < 9) {
            throw new Reply(400, error(400, "Invalid number"));
        }
        JSONArray sent = kept(subscriber, "bipsms-" + java.time.LocalDate.now());
        if (sent.length() >= 3) {
            return new Reply(200, new JSONObject().put("code", 429).put("message", "Daily Bip SMS limit reached"));
        }
        sent.put(number);
        return new Reply(200, new JSONObject().put("code", 200).put("remaining", 3 - sent.length()));
    }

    /** The analytics events (POST events, msisdn): kept with the subscriber (the 5G consent among them). */
    Reply events(Request request, String[] args) throws Exception {
        JSONObject subscriber = authorize(request, args[0]);
        kept(subscriber, "events").put(request.json());
        return new Reply(200, new JSONObject().put("status", "done"));
    }

    /** The subscriber's record of the stand-in (its invitations, events, walk claims …): for tests. */
    public synchronized JSONObject subscriber(String msisdn) {
        return subscribers.get(key(msisdn));
    }

    // ---- Menu and account (r9): language, SIM / PUK, plan migration, 5G, the push token ----

    /** The language (msisdn): {"data":{"type":"subscribers","attributes":{"language"}}} is kept. */
    Reply language(Request request, String[] args) throws Exception {
        JSONObject subscriber = authorize(request, args[0]);
        String language = request.json().optJSONObject("data") != null
                ? request.json().getJSONObject("data").optJSONObject("attributes").optString("language") : "";
        if (!Arrays.asList("ar", "fr", "en").contains(language)) {
            throw new Reply(400, error(400, "Unknown language: " + language));
        }
        subscriber.getJSONObject("attributes").put("language", language);
        return new Reply(200, new JSONObject().put("status", 200));
    }

    /**
     * The requests (msisdn) by type: GET puk (code, owner), GET migrations; POST connect /
     * disconnect (code, owner), POST migrate. The answers carry their outcome in "code".
     */
    Reply accountRequest(Request request, String[] args) throws Exception {
        JSONObject subscriber = authorize(request, args[0]);
        JSONObject body = request.json();
        String type = request.method.equals("GET") ? request.query.get("type") : body.optString("type");
        String own = key(subscriber.getJSONObject("attributes").getString("msisdn"));
        JSONArray connected = subscriber.optJSONArray("connected-sims");
        if (connected == null) {
            subscriber.put("connected-sims", connected = new JSONArray().put(own));
        }
        if ("puk".equals(type) || "connect".equals(type) || "disconnect".equals(type)) {
            String owner = key(String.valueOf(request.method.equals("GET") ? request.query.get("owner") : body.optString("owner")));
            String code = request.method.equals("GET") ? request.query.get("code") : body.optString("code");
            JSONObject sim = data.getJSONObject("sims").optJSONObject(owner);
            int index = -1;
            for (int i = 0; i < connected.length(); i++) {
                index = connected.getString(i).equals(owner) ? i : index;
            }
            if (type.equals("puk")) {
                // Only a SIM of the account gives its PUK; another one must be connected first.
                if (index < 0 || sim == null) {
                    return new Reply(200, new JSONObject().put("code", 404));
                }
                return new Reply(200, sim.getString("code").equals(code)
                        ? new JSONObject().put("code", 200).put("PUK", sim.getString("puk")) : new JSONObject().put("code", 403));
            }
            if (type.equals("connect")) {
                if (index >= 0) {
                    return new Reply(200, new JSONObject().put("code", 409));
                }
                if (sim == null || !sim.getString("code").equals(code)) {
                    return new Reply(200, new JSONObject().put("code", 403));
                }
                connected.put(owner);
                return new Reply(200, new JSONObject().put("code", 200));
            }
            if (owner.equals(own)) {
                return new Reply(200, new JSONObject().put("code", 403));
            }
            if (index < 0) {
                return new Reply(200, new JSONObject().put("code", 409));
            }
            connected.remove(index);
            return new Reply(200, new JSONObject().put("code", 200));
        }
        if ("migrations".equals(type) || "migrate".equals(type)) {
            JSONObject current = null;
            JSONArray included = subscriber.getJSONArray("included");
            for (int i = 0; i < included.length(); i++) {
                current = included.getJSONObject(i).getString("type").equals("subscription-types") ? included.getJSONObject(i) : current;
            }
            String currentCode = current != null ? current.getJSONObject("attributes").getString("code") : "";
            // A migration takes effect at once; the next one is refused for a day.
            long since = System.currentTimeMillis() - subscriber.optLong("migrated-at");
            if (since < 86400000L) {
                return new Reply(200, new JSONObject().put("code", 409).put("display", new JSONObject()
                        .put("fr", "Une migration est déjà en cours.").put("en", "A migration is already under way.").put("ar", "هناك تحويل جارٍ بالفعل.").toString()));
            }
            JSONArray offered = new JSONArray();
            JSONArray plans = data.getJSONArray("subscription-types");
            for (int i = 0; i < plans.length(); i++) {
                if (!plans.getJSONObject(i).getJSONObject("attributes").getString("code").equals(currentCode)) {
                    offered.put(plans.getJSONObject(i));
                }
            }
            if (type.equals("migrations")) {
                return new Reply(200, new JSONObject().put("code", offered.length() > 0 ? 200 : 404).put("data", offered));
            }
            for (int i = 0; i < offered.length(); i++) {
                JSONObject plan = offered.getJSONObject(i);
                if (plan.getJSONObject("attributes").getString("code").equals(body.optString("subscriptionType"))) {
                    if (current != null) {
                        included.remove(indexOf(included, current));
                    }
                    included.put(new JSONObject(plan.toString()));
                    subscriber.getJSONObject("attributes").put("payment-type", plan.getJSONObject("attributes").getString("payment-type"));
                    subscriber.put("migrated-at", System.currentTimeMillis());
                    return new Reply(200, new JSONObject().put("code", 200).put("display", plan.getJSONObject("attributes").getJSONObject("name").toString()));
                }
            }
            return new Reply(200, new JSONObject().put("code", 404));
        }
        throw new Reply(404, error(404, "Not served by the stand-in: request type " + type));
    }

    static int indexOf(JSONArray list, Object item) {
        for (int i = 0; i < list.length(); i++) {
            if (list.opt(i) == item) {
                return i;
            }
        }
        return -1;
    }

    /** The 5G switch of the network service: {"data":{"attributes":{"5G-Enabled"}}} is the new state. */
    Reply networkService(JSONObject subscriber, JSONObject body) throws Exception {
        JSONObject attributes = body.getJSONObject("data").getJSONObject("attributes");
        if (!(attributes.opt("5G-Enabled") instanceof Boolean)) {
            throw new Reply(400, error(400, "5G-Enabled must be true or false"));
        }
        subscriber.getJSONObject("attributes").put("is-fiveG-enabled", attributes.getBoolean("5G-Enabled"));
        return new Reply(200, new JSONObject().put("status", 200));
    }

    /**
     * The push token (msisdn): a JSON body registers its token (replacing old_token); a POST with
     * the token in the query and no body unregisters it. The outcome is in "code".
     */
    Reply notificationToken(Request request, String[] args) throws Exception {
        JSONObject subscriber = authorize(request, args[0]);
        JSONObject body = request.json();
        if (body.has("token")) {
            subscriber.put("notification-token", body.getString("token"));
            return new Reply(200, new JSONObject().put("code", 200));
        }
        String token = request.query.get("token");
        if (token == null || !token.equals(subscriber.optString("notification-token", null))) {
            return new Reply(200, new JSONObject().put("code", 404));
        }
        subscriber.remove("notification-token");
        return new Reply(200, new JSONObject().put("code", 200));
    }

    /** The number's registered push token, or null: for tests. */
    public synchronized String notificationToken(String msisdn) {
        return subscribers.get(key(msisdn)).optString("notification-token", null);
    }

    /** A subscriber's attribute as the stand-in holds it now: for tests. */
    public synchronized Object attribute(String msisdn, String name) throws Exception {
        return subscribers.get(key(msisdn)).getJSONObject("attributes").opt(name);
    }
    /** Publishes a new app version in the version item of the sections: for tests. */
    public synchronized void publishVersion(String versionCode, boolean force) throws Exception {
        JSONArray catalog = data.getJSONArray("catalog");
        for (int i = 0; i < catalog.length(); i++) {
            if (catalog.getJSONObject(i).getString("id").equals("si-version")) {
                catalog.getJSONObject(i).getJSONObject("attributes").getJSONArray("informations").getJSONObject(0)
                        .getJSONObject("value").put("version-code", versionCode).put("force-update", force);
            }
        }
    }

    /** The parts of a multipart/form-data request: name → {file name or null, content as ISO-8859-1 text}. */
    static Map<String, String[]> parts(Request request) throws Exception {
        String type = String.valueOf(request.header("Content-Type"));
        if (!type.contains("boundary=")) {
            throw new Reply(400, error(400, "A multipart form is expected"));
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        Map<String, String[]> parts = new HashMap<>();
        for (String part : new String(request.raw, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
            if (name.find()) {
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
                String content = part.substring(split + 4);
                parts.put(name.group(1), new String[]{file.find() ? file.group(1) : null,
                        content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content});
            }
        }
        return parts;
    }

    /** The text part of a multipart request, as JSON. */
    static JSONObject textPart(Map<String, String[]> parts) throws Exception {
        String[] text = parts.get("text");
        try {
            return new JSONObject(new String(text[1].getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new Reply(400, error(400, "The text part is missing"));
        }
    }

    /** The file part, kept with the stand-in's files under a new name; its names, empty without one. */
    JSONArray keepFile(Map<String, String[]> parts) throws Exception {
        String[] file = parts.get("file");
        JSONArray names = new JSONArray();
        if (file != null && file[0] != null) {
            String name = Long.toHexString(random.nextLong() >>> 1) + "-" + file[0].replaceAll("[^\\w.-]", "_");
            if (!data.has("files")) {
                data.put("files", new JSONObject());
            }
            data.getJSONObject("files").put(name, file[1]);
            names.put(name);
        }
        return names;
    }

    /** The subscriber's legal requests, created on first use. */
    static JSONArray legal(JSONObject subscriber) throws Exception {
        if (!subscriber.has("legal-requests")) {
            subscriber.put("legal-requests", new JSONArray());
        }
        return subscriber.getJSONArray("legal-requests");
    }

    /** The legal requests of the number (FC197EEAE: msisdn), newest first, without their threads. */
    Reply legalRequests(Request request, String[] args) throws Exception {
        JSONArray all = legal(authorize(request, args[0]));
        JSONArray list = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject summary = new JSONObject(all.getJSONObject(i).toString());
            summary.remove("details");
            list.put(summary);
        }
        return new Reply(200, new JSONObject().put("list", list));
    }

    /**
     * A new legal request (F0692317F: msisdn), multipart: text {request 1-4, correction-field,
     * refrain-process-data, i-agree} and a file. Type 2 needs its text and a file, type 3 its text,
     * every type the agreement; a request of a type still open: HTTP 409 / status 409.
     */
    Reply legalRequest(Request request, String[] args) throws Exception {
        JSONObject subscriber = authorize(request, args[0]);
        Map<String, String[]> parts = parts(request);
        JSONObject text = textPart(parts);
        String type = text.optString("request");
        String correction = text.optString("correction-field").trim();
        String refrain = text.optString("refrain-process-data").trim();
        if (!type.matches("[1-4]") || !text.optString("i-agree").equals("true")
                || type.equals("2") && (correction.isEmpty() || !parts.containsKey("file"))
                || type.equals("3") && refrain.isEmpty()) {
            throw new Reply(400, error(400, "Type, its fields, a file for type 2 and the agreement are needed"));
        }
        JSONArray all = legal(subscriber);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("request-type").equals(type) && !all.getJSONObject(i).getString("status").equals("CLOSED")) {
                throw new Reply(409, error(409, "A request of this type is open"));
            }
        }
        String now = java.time.LocalDateTime.now(java.time.ZoneOffset.ofHours(1)).withNano(0).toString().replace('T', ' ');
        JSONObject question = new JSONObject().put("question", (correction + " " + refrain).trim().isEmpty() ? "Request " + type : (correction + " " + refrain).trim())
                .put("date", now.substring(0, 10)).put("attachments", keepFile(parts));
        all.put(new JSONObject().put("requestId", "LR-" + (all.length() + 1)).put("status", "OPEN").put("start-date", now)
                .put("request-type", type).put("details", new JSONArray().put(question)));
        return new Reply(200, new JSONObject().put("status", 200).put("requestId", "LR-" + all.length()));
    }

    /** The request of the number by id, or 404. */
    static JSONObject legalRequest(JSONObject subscriber, String id) throws Exception {
        JSONArray all = legal(subscriber);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("requestId").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        throw new Reply(404, error(404, "No such request: " + id));
    }

    /** A request's thread (F3D9F333A: msisdn, id): {"details": [question / response, date, attachments]}. */
    Reply legalThread(Request request, String[] args) throws Exception {
        JSONObject found = legalRequest(authorize(request, args[0]), args[1]);
        return new Reply(200, new JSONObject().put("details", found.getJSONArray("details")));
    }

    /** A reply to a request (F020440f6: id, msisdn), multipart: text {response} and a file; a closed request: 409. */
    Reply legalReply(Request request, String[] args) throws Exception {
        JSONObject found = legalRequest(authorize(request, args[1]), args[0]);
        Map<String, String[]> parts = parts(request);
        String response = textPart(parts).optString("response").trim();
        if (response.isEmpty()) {
            throw new Reply(400, error(400, "The reply is empty"));
        }
        if (found.getString("status").equals("CLOSED")) {
            throw new Reply(409, error(409, "The request is closed"));
        }
        found.getJSONArray("details").put(new JSONObject().put("question", response)
                .put("date", java.time.LocalDate.now().toString()).put("attachments", keepFile(parts)));
        return new Reply(200, new JSONObject().put("status", 200));
    }

    /** A kept file (Fd12f231c: name, when it is no tone), its bytes, or 404. */
    Reply file(Request request, String[] args) throws Exception {
        JSONObject files = data.optJSONObject("files");
        if (files == null || !files.has(args[0])) {
            throw new Reply(404, error(404, "No such file: " + args[0]));
        }
        Reply reply = new Reply(200, null);
        reply.raw = files.getString(args[0]).getBytes(StandardCharsets.ISO_8859_1);
        reply.fileName = args[0].substring(args[0].indexOf('-') + 1);
        return reply;
    }

    /**
     * A complaint (F7506ff10: msisdn), body {type process, attributes {initiator-email, code,
     * url-<service>, <service>}}: a valid e-mail and at least one link are needed.
     */
    Reply report(Request request, String[] args) throws Exception {
        JSONObject subscriber = authorize(request, args[0]);
        JSONObject body = request.json();
        JSONObject attributes = body.optJSONObject("attributes");
        boolean link = false;
        for (Iterator<String> keys = attributes != null ? attributes.keys() : new JSONObject().keys(); keys.hasNext(); ) {
            String key = keys.next();
            link |= key.startsWith("url-") && !attributes.optString(key).trim().isEmpty();
        }
        if (!"process".equals(body.optString("type")) || !link
                || !attributes.optString("initiator-email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Reply(400, error(400, "A process with an e-mail and a link is needed"));
        }
        if (!subscriber.has("reports")) {
            subscriber.put("reports", new JSONArray());
        }
        JSONArray reports = subscriber.getJSONArray("reports");
        attributes.put("status", "open").put("created-at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        reports.put(new JSONObject().put("type", "process").put("id", "R-" + (reports.length() + 1)).put("attributes", attributes));
        return new Reply(200, new JSONObject().put("status", 200).put("id", "R-" + reports.length()));
    }

    /** The number's complaints (F7506ff09: msisdn): {"data": [...]}. */
    Reply reports(Request request, String[] args) throws Exception {
        JSONObject subscriber = authorize(request, args[0]);
        return new Reply(200, new JSONObject().put("data", subscriber.has("reports") ? subscriber.getJSONArray("reports") : new JSONArray()));
    }
}
