// Stands in for the SDK's API server (a game's server that can't be had): a local HTTP server on 127.0.0.1 that keeps its state in memory.
package standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers the SDK's HTTP calls from maps held in memory: handle logs each request, merges its body
 * and query into one field map, then serves a PNG icon, an HTML page or a JSON reply from answer,
 * all under the server's lock so the read methods never see a handler halfway through. JSON
 * replies wrap data as s=1 with d, or s=0 with a message in d.m. Sessions are random tokens mapped
 * to account ids.
 */
public class ApiServer {

    /** One received request: its path (no leading slash, no query), its form and query fields and its headers. */
    public static final class Request {
        public final String path;
        public final Map<String, String> form;
        public final Headers headers;

        Request(String path, Map<String, String> form, Headers headers) {
            this.path = path;
            this.form = form;
            this.headers = headers;
        }
    }

    private static final String SESSION_ERROR = "Your session has expired, please login again";

    private final HttpServer mHttp;
    private final JSONObject mConfig;
    private final List<Request> mRequests = new ArrayList<>();
    private final Map<String, JSONObject> mAccounts = new LinkedHashMap<>();   // Id -> ACCOUNT
    private final Map<String, String> mPasswords = new HashMap<>();           // Id -> password
    private final Map<String, String> mUsernames = new HashMap<>();           // Username -> Id
    private final Map<String, String> mSocialIds = new HashMap<>();           // "a:social id" (a=2 facebook, 3 google, 4 oppo, pn device id) -> Id
    private final Map<String, String> mSessions = new HashMap<>();            // Token -> Id
    private final Map<String, String> mReferralCodes = new HashMap<>();       // referral code -> Id
    private final Set<String> mEventKeys = new HashSet<>();
    private final List<Map<String, String>> mEvents = new ArrayList<>();
    private final List<Request> mTransactions = new ArrayList<>();
    private final Map<String, Map<String, String>> mRoles = new HashMap<>();  // user id -> in-game character
    private final Random mRandom = new Random();
    private int mNextId = 100001;
    private int mNextReference = 1;

    public static ApiServer start() throws IOException, JSONException {
        return new ApiServer();
    }

    private ApiServer() throws IOException, JSONException {
        mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = baseUrl().substring(0, baseUrl().length() - 1);   // CfgIsdk.strApiMakerManual adds the "/"
        mConfig = new JSONObject(Files.readString(Paths.get("stubs/standin/config.json"))).put("api_url", base).put("log_url", base);
        mHttp.createContext("/", this::handle);
        mHttp.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + mHttp.getAddress().getPort() + "/";
    }

    public void stop() {
        mHttp.stop(0);
    }

    // ---- read access for tests and the example ----

    public synchronized List<Request> requests() {
        return new ArrayList<>(mRequests);
    }

    /** The fields of the last request to this path, or null. */
    public synchronized Map<String, String> last(String path) {
        for (int n = mRequests.size() - 1; n >= 0; n--) {
            if (mRequests.get(n).path.equals(path)) return mRequests.get(n).form;
        }
        return null;
    }

    public synchronized JSONObject account(String username) {
        return mAccounts.get(mUsernames.get(username));
    }

    public synchronized JSONObject accountById(String id) {
        return mAccounts.get(id);
    }

    /** Adds a registered account (username and password) without a session, as dg2.3/auth a=1 does. */
    public synchronized JSONObject addAccount(String username, String password, String email) throws JSONException {
        String id = newAccount("", email);
        secure(id, username, password);
        return mAccounts.get(id);
    }

    /** The config that dg2.3/config serves; a test may change its keys. */
    public JSONObject config() {
        return mConfig;
    }

    public synchronized List<Request> transactions() {
        return new ArrayList<>(mTransactions);
    }

    public synchronized List<Map<String, String>> events() {
        return new ArrayList<>(mEvents);
    }

    public synchronized Map<String, String> role(String userId) {
        return mRoles.get(userId);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> form = fields(new String(ex.getRequestBody().readAllBytes(), UTF_8), new LinkedHashMap<>());
        // Body fields go in first, so a field sent in both body and query keeps the body's value.
        fields(ex.getRequestURI().getRawQuery(), form);
        int code = 200;
        String type = "application/json";
        byte[] out;
        synchronized (this) {
            mRequests.add(new Request(path, form, ex.getRequestHeaders()));
            try {
                if (path.startsWith("icons/")) {
                    type = "image/png";
                    out = png(path);
                } else if (path.startsWith("dg2.3/url/")) {
                    type = "text/html";
                    out = page(path.substring("dg2.3/url/".length()), form).getBytes(UTF_8);
                } else {
                    String reply = answer(path, form);
                    if (reply == null) code = 404;
                    out = (reply == null ? "Not found" : reply).getBytes(UTF_8);
                }
            } catch (JSONException e) {
                code = 500;
                out = e.toString().getBytes(UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** Adds the fields of a form body or query to {@code into}; a repeated field keeps its first value. */
    private static Map<String, String> fields(String raw, Map<String, String> into) {
        if (raw == null) return into;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.putIfAbsent(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return into;
    }

    private String answer(String path, Map<String, String> f) throws JSONException {
        String i = f.get("i");
        String session = mSessions.get(f.get("tk"));
        // A token only counts as a session when its account id equals the i field; otherwise the
        // calls that need a session get the expired-session error.
        if (session != null && !session.equals(i)) session = null;
        switch (path) {
            case "dg2.3/config":
                return mConfig.toString();
            case "dg2.3/auth/login": {
                String id = mUsernames.get(f.get("u"));
                if (id == null || !mPasswords.get(id).equals(f.get("p"))) return error("Wrong username or password");
                return login(id);
            }
            case "dg2.3/auth":
                // Play-now logins key the account by device id, so the same non-null did returns
                // the same guest account, each time with a fresh token.
                if ("1".equals(f.get("pn"))) return login(social("pn", f.get("did"), "", ""));
                if ("1".equals(f.get("a"))) return register(f.get("u"), f.get("p"), f.get("e"), f.get("referral_code"));
                if (empty(f.get("ai"))) return error("The account id is empty");
                return login(social(f.get("a"), f.get("ai"), f.get("n"), f.get("e")));
            case "dg2.3/user/read":
            case "dg2.3/user/read/playnow":
                return session == null ? error(SESSION_ERROR) : ok(mAccounts.get(session));
            case "dg2.3/bindGarvitia": {
                if (session == null) return error(SESSION_ERROR);
                if (mPasswords.containsKey(session)) return error("This account already has a username and password");
                String err = checkNew(f.get("u"), f.get("p"));
                if (err != null) return error(err);
                secure(session, f.get("u"), f.get("p"));
                if (!empty(f.get("e"))) mAccounts.get(session).put("Email", f.get("e"));
                return ok(mAccounts.get(session));
            }
            case "dg2.3/user/bind": {
                if (session == null) return error(SESSION_ERROR);
                String owner = mSocialIds.get(f.get("a") + ":" + f.get("ai"));
                if (boundKey(f.get("a")) == null || empty(f.get("ai"))) return error("Unknown account to bind");
                if (owner != null && !owner.equals(session)) return error("This account is already bound to another user");
                mSocialIds.put(f.get("a") + ":" + f.get("ai"), session);
                return ok(mAccounts.get(session).put(boundKey(f.get("a")), 1));
            }
            case "dg2.3/user/change_password":
                if (session == null) return error(SESSION_ERROR);
                if (!mPasswords.containsKey(session) || !mPasswords.get(session).equals(f.get("cp"))) return error("The current password is wrong");
                if (empty(f.get("np"))) return error("The new password is empty");
                mPasswords.put(session, f.get("np"));
                return "{\"s\":1}";
            case "dg2.3/user/forgot-password": {
                String e = f.get("e");
                if (e == null || !e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error("The email is invalid");
                for (JSONObject a : mAccounts.values()) {
                    if (e.equalsIgnoreCase(a.getString("Email"))) {
                        return new JSONObject().put("s", 1).put("d", new JSONObject().put("m", "A new password link was sent to " + e)).toString();
                    }
                }
                return error("The email is not registered");
            }
            case "dg2.3/auth/logout":
                if (session == null) return error(SESSION_ERROR);
                mSessions.remove(f.get("tk"));
                return "{\"s\":1}";
            case "dg2.3/user/update_profile": {
                JSONObject a = mAccounts.get(i);
                if (a == null) return error("User not found");
                String[][] keys = {{"n", "Name"}, {"e", "Email"}, {"ph", "PhoneNumber"}, {"gd", "Gender"}, {"bd", "Birthdate"}, {"ct", "Country"}};
                for (String[] k : keys) {
                    if (f.get(k[0]) != null) a.put(k[1], f.get(k[0]));
                }
                return ok(a);
            }
            case "dg2.3/payment/vendors/load": {
                if (!mAccounts.containsKey(i)) return error("User not found");
                // Goods ids starting with "single" get only the google vendor (the chooser then goes straight on); others get google, web and ads.
                String gi = nz(f.get("gi"));
                JSONArray data = new JSONArray().put(vendor("1", "google", "Google Play", gi, ""));
                if (!gi.startsWith("single")) {
                    data.put(vendor("2", "web", "Web Payment", gi, ""))
                            .put(vendor("3", "ads", "Watch a Video", gi, "1"));
                }
                return new JSONObject().put("s", 1).put("data", data).put("reference", "REF" + (mNextReference++)).toString();
            }
            case "dg2.3/payment/gems/load": {
                JSONArray data = new JSONArray();
                JSONArray skus = mConfig.getJSONArray("sku_lists");
                for (int n = 0; n < skus.length(); n++) {
                    data.put(vendor(String.valueOf(n + 1), skus.getString(n), skus.getString(n), skus.getString(n), ""));
                }
                return new JSONObject().put("s", 1).put("data", data).toString();
            }
            case "dg2.3/transaction/sdk":
            case "notification/transaction/obrolia/ads":
                if (!mAccounts.containsKey(i)) return error("User not found");
                // Records the request handle has just logged, which is this one, since both run
                // under the same lock.
                mTransactions.add(mRequests.get(mRequests.size() - 1));
                return new JSONObject().put("s", 1).put("c", 0).put("id", "TRX" + mTransactions.size()).toString();
            case "dg2.3/user/in-game-character":
                mRoles.put(i, f);
                return "{\"s\":1}";
            case "dg2.3/tracking/event":
                // A repeated garvitia_id and event pair is refused, so each event is stored once
                // per user.
                if (!mEventKeys.add(f.get("garvitia_id") + "|" + f.get("event"))) return error("This Data already notify before.");
                mEvents.add(f);
                return "{\"s\":1}";
            case "dg2.3/users/referral_code/create": {
                if (session == null) return error(SESSION_ERROR);
                String code;
                do {
                    code = Long.toString(Math.abs(mRandom.nextLong()), 36).substring(0, 8).toUpperCase();
                } while (mReferralCodes.containsKey(code));
                // Drops the account's previous code so only its newest code is found by
                // registration.
                mReferralCodes.remove(mAccounts.get(session).getString("referral_code"));
                mReferralCodes.put(code, session);
                mAccounts.get(session).put("referral_code", code);
                return new JSONObject().put("s", 1).put("referral_code", code).toString();
            }
            case "dg2.3/ads/tracking":
            case "dg2.3/tracking/time":
                return "{\"s\":1}";
            default:
                return null;
        }
    }

    // ---- accounts ----

    private String newAccount(String name, String email) throws JSONException {
        String id = String.valueOf(mNextId++);
        JSONObject a = new JSONObject().put("Id", id).put("Token", "").put("SecurityToken", "")
                .put("Username", "").put("Name", nz(name)).put("Email", nz(email)).put("Country", "")
                .put("PhoneNumber", "").put("Birthdate", "").put("Gender", "")
                .put("IsSecured", 0).put("IsPlayNow", 0).put("IsBoundToFacebook", 0)
                .put("IsBoundToGoogle", 0).put("IsBoundToGarvitia", 0).put("referral_code", "");
        mAccounts.put(id, a);
        return id;
    }

    /** Gives the account a username and password: it is then secured and bound to a Garvitia account. */
    private void secure(String id, String username, String password) throws JSONException {
        mUsernames.put(username, id);
        mPasswords.put(id, password);
        mAccounts.get(id).put("Username", username).put("IsSecured", 1).put("IsBoundToGarvitia", 1);
    }

    private String checkNew(String username, String password) {
        if (empty(username) || empty(password)) return "Username and password must be filled";
        return mUsernames.containsKey(username) ? "The username is already taken" : null;
    }

    private String register(String username, String password, String email, String referralCode) throws JSONException {
        String err = checkNew(username, password);
        if (err != null) return error(err);
        if (!empty(referralCode) && !mReferralCodes.containsKey(referralCode)) return error("The referral code is not found");
        return login(addAccount(username, password, email).getString("Id"));
    }

    /** The account bound to this social (or play-now device) id, made on first use. */
    private String social(String kind, String socialId, String name, String email) throws JSONException {
        String id = mSocialIds.get(kind + ":" + socialId);
        if (id == null) {
            // The guest name uses the id newAccount is about to hand out, e.g. mNextId 100005
            // names Guest 100005 for account 100005.
            id = newAccount(kind.equals("pn") ? "Guest " + mNextId : name, email);
            if (kind.equals("pn")) mAccounts.get(id).put("IsPlayNow", 1);
            if (boundKey(kind) != null) mAccounts.get(id).put(boundKey(kind), 1);
            if (socialId != null) mSocialIds.put(kind + ":" + socialId, id);
        }
        return id;
    }

    private static String boundKey(String kind) {
        return "2".equals(kind) ? "IsBoundToFacebook" : "3".equals(kind) ? "IsBoundToGoogle" : null;
    }

    /** A new session (token + security token) for the account. */
    private String login(String id) throws JSONException {
        String token = UUID.randomUUID().toString().replace("-", "");
        mSessions.put(token, id);
        return ok(mAccounts.get(id).put("Token", token).put("SecurityToken", UUID.randomUUID().toString().replace("-", "")));
    }

    // ---- replies ----

    private static String ok(JSONObject d) throws JSONException {
        return new JSONObject().put("s", 1).put("d", d).toString();
    }

    private static String error(String message) throws JSONException {
        return new JSONObject().put("s", 0).put("d", new JSONObject().put("m", message)).toString();
    }

    private JSONObject vendor(String id, String code, String name, String goodsCode, String isAds) throws JSONException {
        return new JSONObject().put("id", id).put("code", code).put("name", name)
                .put("icon_url", baseUrl() + "icons/" + code + ".png").put("goods_code", goodsCode).put("is_ads", isAds);
    }

    private static String page(String name, Map<String, String> f) {
        StringBuilder sb = new StringBuilder("<html><body><h1>").append(html(name)).append("</h1><ul>");
        for (Map.Entry<String, String> e : f.entrySet()) {
            sb.append("<li>").append(html(e.getKey())).append(": ").append(html(e.getValue())).append("</li>");
        }
        return sb.append("</ul></body></html>").toString();
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A 48x48 PNG of one solid colour picked from the icon's name. */
    private static byte[] png(String name) throws IOException {
        int[] pixels = new int[48 * 48];
        // Keeps 0x30 in each channel and adds the top two bits of each hash byte, so every channel
        // is 0x30, 0x70, 0xB0 or 0xF0.
        Arrays.fill(pixels, 0x303030 | (name.hashCode() & 0xC0C0C0));
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 48, 48, pixels, 0, 48);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
