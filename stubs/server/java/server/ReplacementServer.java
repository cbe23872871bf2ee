// A stand-in for the app's own server: the api/*.php scripts and the file addresses the app calls,
// working on the seed data in stubs/server/data (seed.json, settings.properties, files), served by
// the JDK's HTTP server on loopback. Runtime changes live in memory until reset().
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.management.ManagementFactory;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

public class ReplacementServer {

    private static final String[] USER_KEYS = {"user_index", "user_device", "user_name", "user_email", "user_pass", "user_phone",
            "user_img", "user_otp", "user_verified", "user_wallet", "secure_screen", "user_branch", "user_secondary_phone",
            "user_address", "ask_extra_info", "user_full_name", "is_third_party_auth"};
    private static final List<String> FLAGS = List.of("user_verified", "secure_screen", "ask_extra_info", "is_third_party_auth");
    private static final String MBEAN = "server:type=ReplacementServer";
    private static final String NO_USER = "No account is registered with this e-mail";
    private static ReplacementServer running;

    private final Path dataDir;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final SecureRandom random = new SecureRandom();
    private final Properties settings = new Properties();
    private final Map<String, byte[]> profileImages = new HashMap<>();
    private JSONObject db;

    /** Form fields of a request; a field not sent reads as "". */
    private static class Form extends HashMap<String, String> {
        @Override
        public String get(Object key) {
            String value = super.get(key);
            return value == null ? "" : value;
        }
    }

    private ReplacementServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /**
     * Starts the server once per JVM (port 8765 unless -Dserver.port) and returns the running one.
     * Each Robolectric sandbox loads its own copy of this class; the copy that starts last takes
     * the port over from the one registered in the platform MBean server.
     */
    public static synchronized ReplacementServer start() {
        if (running == null) {
            try {
                MBeanServer beans = ManagementFactory.getPlatformMBeanServer();
                ObjectName name = new ObjectName(MBEAN);
                if (beans.isRegistered(name)) beans.invoke(name, "run", null, null);
                running = new ReplacementServer(Integer.getInteger("server.port", 8765),
                        Paths.get(System.getProperty("server.data", "stubs/server/data")));
                beans.registerMBean(new StandardMBean(running::stop, Runnable.class), name);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (JMException e) {
                throw new IllegalStateException(e);
            }
        }
        return running;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Replacement server listening on http://localhost:" + running.http.getAddress().getPort() + "/");
        Thread.currentThread().join();
    }

    public void stop() {
        http.stop(0);
        pool.shutdown();
        synchronized (ReplacementServer.class) {
            if (running != this) return;
            running = null;
            try {
                ManagementFactory.getPlatformMBeanServer().unregisterMBean(new ObjectName(MBEAN));
            } catch (JMException ignored) {
                // already taken over by another copy
            }
        }
    }

    /** Reloads the seed data and the settings, dropping every runtime change. */
    public synchronized void reset() {
        try (Reader reader = Files.newBufferedReader(dataDir.resolve("settings.properties"))) {
            db = new JSONObject(Files.readString(dataDir.resolve("seed.json")));
            db.put("device_requests", new JSONArray()).put("withdrawals", new JSONArray());
            settings.clear();
            settings.load(reader);
            profileImages.clear();
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot load the server data in " + dataDir.toAbsolutePath(), e);
        }
    }

    // ---- accessors for the tests ----

    public synchronized JSONObject getUser(String email) {
        return user(email);
    }

    public synchronized List<JSONObject> getPurchases(String email) {
        return rows("purchases", "user_email", email);
    }

    public synchronized List<JSONObject> getDeviceChangeRequests() {
        return rows("device_requests", null, null);
    }

    public synchronized List<JSONObject> getWithdrawRequests() {
        return rows("withdrawals", null, null);
    }

    public synchronized String getSetting(String key) {
        return settings.getProperty(key, "");
    }

    public synchronized void setSetting(String key, String value) {
        settings.setProperty(key, value);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type;
        try {
            if (path.startsWith("/api/")) {
                Form form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JSONObject reply;
                synchronized (this) {
                    try {
                        reply = api(path.substring(5), form);
                    } catch (NumberFormatException e) {
                        reply = reply(false, "Please enter a valid amount");
                    }
                }
                body = reply == null ? null : reply.toString().getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            } else {
                synchronized (this) {
                    body = file(path);
                }
                type = contentType(path);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        int status = body == null ? 404 : 200;
        if (body == null) {
            body = "Not found".getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static Form parse(String body) {
        Form form = new Form();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String contentType(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1);
        if (path.startsWith("/receipts/") || ext.equals("pdf")) return "application/pdf";
        switch (ext) {
            case "png": return "image/png";
            case "jpg": return "image/jpeg";
            case "wav": return "audio/wav";
            case "apk": return "application/vnd.android.package-archive";
            default: return "application/octet-stream";
        }
    }

    private byte[] file(String path) throws IOException, JSONException {
        String[] parts = path.split("/", 3);
        if (parts.length < 3 || parts[2].isEmpty() || parts[2].contains("/") || parts[2].startsWith(".")) return null;
        if (parts[1].equals("receipts")) {
            JSONObject purchase = first("purchases", "purchase_id", parts[2]);
            return purchase == null ? null : receipt(purchase);
        }
        if (parts[1].equals("profile_images") && profileImages.containsKey(parts[2])) return profileImages.get(parts[2]);
        if (!List.of("thumbnails", "profile_images", "files", "app").contains(parts[1])) return null;
        Path file = dataDir.resolve(parts[1]).resolve(parts[2]);
        return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    private JSONObject api(String script, Form q) throws JSONException {
        switch (script) {
            case "getInfo.php": {
                JSONObject info = new JSONObject().put("android_version", getSetting("android_version"))
                        .put("maintenance_mode", getSetting("maintenance_mode"));
                return reply(true, "").put("infoData", new JSONArray().put(info));
            }
            case "userAccAuth.php": {
                JSONObject user = user(q.get("user_email"));
                if (user == null) return reply(false, NO_USER);
                if (!user.getString("user_pass").equals(q.get("user_pass"))) return reply(false, "Incorrect password");
                return bindDevice(user, q.get("user_device"));
            }
            case "userAccAuthGoogle.php": {
                JSONObject user = user(q.get("user_email"));
                return bindDevice(user != null ? user : newUser(q, "1"), q.get("user_device"));
            }
            case "userAccNew.php":
                if (user(q.get("user_email")) != null) return reply(false, "An account with this e-mail already exists");
                return withUser(reply(true, "Account created"), newUser(q, "0"));
            case "otpGeneration.php": {
                JSONObject user = user(q.get("user_email"));
                if (user == null) return reply(false, NO_USER);
                user.put("user_otp", String.format("%04d", random.nextInt(10000)));
                return withUser(reply(true, "An OTP has been sent to " + user.getString("user_email")), user);
            }
            case "userUpdateProfile.php":
                return updateProfile(q);
            case "raiseDeviceResetRequest.php": {
                JSONObject user = user(q.get("user_email"));
                if (user == null) return reply(false, NO_USER);
                db.getJSONArray("device_requests").put(new JSONObject().put("user_email", user.getString("user_email"))
                        .put("device_id", q.get("device_id")).put("request_device_brand", q.get("request_device_brand"))
                        .put("request_date", LocalDate.now().toString()));
                return reply(true, "Your device change request has been raised. The account moves to this device once it is approved");
            }
            case "getStds.php":
                return getStds(q);
            case "getStdAuth.php": {
                JSONObject user = user(q.get("user_email"));
                if (user == null) return reply(false, NO_USER);
                JSONObject purchase = purchaseInForce(user.getString("user_email"), q.get("std_name"));
                if (purchase == null) return reply(false, "This course is not purchased or its purchase has expired");
                return withUser(reply(true, "").put("purchaseData", new JSONArray().put(purchase)), user);
            }
            case "getSubs.php":
                return getSubs(q.get("std_name"));
            case "getChaps.php":
                return list("chapters", "sub_id", q.get("sub_id"), "chapData", "No chapters have been added to this subject yet");
            case "getContent.php": {
                JSONObject reply = reply(true, "");
                String[][] tables = {{"pdfs", "Pdf", "pdfData"}, {"videos", "Vid", "vidData"}, {"audios", "Aud", "audData"}, {"questions", "Que", "queData"}};
                for (String[] table : tables) {
                    List<JSONObject> items = rows(table[0], "chap_id", q.get("chap_id"));
                    reply.put("isTaskSuccess" + table[1], String.valueOf(!items.isEmpty())).put(table[2], new JSONArray(items));
                }
                return reply;
            }
            case "getAlerts.php":
                return list("alerts", null, null, "alertData", "There are no alerts yet");
            case "getCaroUsels.php":
                return list("carousels", null, null, "caroUselData", "There is nothing to show yet");
            case "validateReferalCode.php":
                return validateReferralCode(q);
            case "purchaseCourse.php":
                return purchaseCourse(q);
            case "getPaymentHash.php":
                if (q.get("hash_data").isEmpty()) return reply(false, "Nothing to hash");
                return reply(true, "").put("paymentHash", sha512(q.get("hash_data") + getSetting("payment_salt")));
            case "userUpdateWallet.php": {
                JSONObject user = user(q.get("user_email"));
                if (user == null) return reply(false, NO_USER);
                double amount = Double.parseDouble(q.get("amount_add"));
                if (amount <= 0) return reply(false, "The amount must be more than 0");
                user.put("user_wallet", num(wallet(user) + amount));
                return withUser(reply(true, num(amount) + " rs have been added to your wallet"), user);
            }
            case "walletWithDraw.php":
                return withdraw(q);
            default:
                return null;
        }
    }

    // ---- scripts ----

    private JSONObject bindDevice(JSONObject user, String device) throws JSONException {
        if (user.getString("user_device").isEmpty()) {
            user.put("user_device", device);
        } else if (!user.getString("user_device").equals(device)) {
            return reply(false, "This account is registered on another device. Raise a device change request (Change Device) to use it on this device");
        }
        return withUser(reply(true, "Welcome " + user.getString("user_name")), user);
    }

    private JSONObject newUser(Form q, String thirdParty) throws JSONException {
        JSONObject user = new JSONObject();
        for (String key : USER_KEYS) user.put(key, "");
        for (String key : new String[]{"user_device", "user_name", "user_email", "user_pass", "user_phone"}) user.put(key, q.get(key).trim());
        user.put("user_index", nextId("users", "user_index")).put("user_img", "default.png").put("user_verified", thirdParty)
                .put("user_wallet", "0").put("secure_screen", "1").put("ask_extra_info", "1").put("is_third_party_auth", thirdParty);
        db.getJSONArray("users").put(user);
        return user;
    }

    private JSONObject updateProfile(Form q) throws JSONException {
        JSONObject user = user(q.get("user_email"));
        if (user == null) return reply(false, NO_USER);
        String image = null;
        if (q.containsKey("user_img")) {
            image = saveImage(user.getString("user_index"), q.get("user_img"));
            if (image == null) return reply(false, "The profile picture could not be read");
        }
        for (String key : USER_KEYS) {
            if (!q.containsKey(key) || key.equals("user_index") || key.equals("user_email")) continue;
            String value = key.equals("user_img") ? image : q.get(key);
            if (FLAGS.contains(key)) value = value.equals("1") || value.equalsIgnoreCase("true") ? "1" : "0";
            user.put(key, value);
        }
        return withUser(reply(true, "Your details have been updated"), user);
    }

    /** Stores a Base64 PNG/JPEG (as Utils.bitmapToString makes it) and returns its file name, or null. */
    private String saveImage(String userIndex, String base64) {
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        boolean png = image.length > 8 && (image[0] & 0xff) == 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
        boolean jpeg = image.length > 3 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8;
        if (!png && !jpeg) return null;
        String name = "user_" + userIndex + "_" + (profileImages.size() + 1) + (png ? ".png" : ".jpg");
        profileImages.put(name, image);
        return name;
    }

    private JSONObject getStds(Form q) throws JSONException {
        boolean mine = q.containsKey("user_email");
        JSONObject user = user(q.get("user_email"));
        if (mine && user == null) return reply(false, NO_USER).put("response_title", "No Courses");
        JSONArray courses = new JSONArray();
        for (JSONObject course : rows("courses", null, null)) {
            String name = course.getString("std_name");
            if (mine && purchaseInForce(user.getString("user_email"), name) == null) continue;
            courses.put(new JSONObject(course.toString()).put("sub_count", String.valueOf(rows("subjects", "std_name", name).size()))
                    .put("subscribers", String.valueOf(rows("purchases", "std_name", name).size())));
        }
        if (courses.length() == 0) {
            return reply(false, mine ? "You have no course in force. Buy one from All Courses" : "No courses have been added yet")
                    .put("response_title", "No Courses");
        }
        return reply(true, "").put("stdData", courses);
    }

    private JSONObject getSubs(String stdName) throws JSONException {
        if (first("courses", "std_name", stdName) == null) return reply(false, "No such course");
        JSONArray subjects = new JSONArray();
        for (JSONObject subject : rows("subjects", "std_name", stdName)) {
            List<JSONObject> chapters = rows("chapters", "sub_id", subject.getString("sub_id"));
            JSONObject out = new JSONObject(subject.toString()).put("chapCount", String.valueOf(chapters.size()));
            String[][] demos = {{"videos", "demoVideos"}, {"pdfs", "demoPdfs"}, {"audios", "demoAudios"}};
            for (String[] demo : demos) {
                JSONArray items = new JSONArray();
                for (JSONObject chapter : chapters) {
                    for (JSONObject item : rows(demo[0], "chap_id", chapter.getString("chap_id"))) {
                        if (item.optString("demo").equals("1")) items.put(item);
                    }
                }
                out.put(demo[1], items);
            }
            subjects.put(out);
        }
        return reply(true, "").put("subData", subjects);
    }

    private JSONObject validateReferralCode(Form q) throws JSONException {
        JSONObject course = first("courses", "std_name", q.get("std_name"));
        if (user(q.get("referal_code")) == null || course == null) return reply(false, "Invalid referral code");
        double percent = Double.parseDouble(course.getString("std_refer_disc"));
        if (percent <= 0) return reply(false, "This course has no referral discount");
        double original = Double.parseDouble(q.get("course_original_price"));
        double discount = round(original * percent / 100);
        return reply(true, "Referral code applied").put("original_price", num(original)).put("discount_percent", num(percent))
                .put("discount_value", num(discount)).put("new_price", num(original - discount));
    }

    private JSONObject purchaseCourse(Form q) throws JSONException {
        JSONObject user = user(q.get("user_email"));
        JSONObject course = first("courses", "std_name", q.get("std_name"));
        if (user == null || course == null) return reply(false, user == null ? NO_USER : "No such course");
        double amount = Double.parseDouble(q.get("course_amount"));
        boolean fromWallet = Boolean.parseBoolean(q.get("user_deduct_wallet"));
        if (fromWallet) {
            if (amount > wallet(user)) {
                return reply(false, "Your wallet balance of " + num(wallet(user)) + " rs is not enough to pay " + num(amount) + " rs");
            }
            user.put("user_wallet", num(wallet(user) - amount));
        }
        // The referring user earns the referral discount of the course in the wallet.
        JSONObject referrer = user(q.get("promo_code"));
        if (referrer != null && referrer != user) {
            double price = Double.parseDouble(course.getString("std_price"));
            double discount = Double.parseDouble(course.getString("std_discount"));
            if (discount > 1) price -= price * discount / 100;
            referrer.put("user_wallet", num(wallet(referrer) + round(price * Double.parseDouble(course.getString("std_refer_disc")) / 100)));
        }
        String id = nextId("purchases", "purchase_id");
        String expire = LocalDate.now().plusDays(Long.parseLong(course.optString("duration_days", "365"))).toString();
        db.getJSONArray("purchases").put(new JSONObject().put("purchase_id", id).put("std_name", course.getString("std_name"))
                .put("std_price", num(amount)).put("user_email", user.getString("user_email")).put("purchase_date", LocalDate.now().toString())
                .put("expire_date", expire).put("receipt", "receipts/" + id).put("payment_mode", fromWallet ? "wallet" : "gateway")
                .put("study_mode", "online").put("promo_code", q.get("promo_code")));
        return withUser(reply(true, "You have bought " + course.getString("std_name") + ". It is yours till " + expire), user);
    }

    private JSONObject withdraw(Form q) throws JSONException {
        JSONObject user = user(q.get("user_email"));
        if (user == null) return reply(false, NO_USER);
        double amount = Double.parseDouble(q.get("withdraw_amount"));
        if (amount <= 0) return reply(false, "The amount must be more than 0");
        if (amount > wallet(user)) return reply(false, "You cannot withdraw more than your wallet balance of " + num(wallet(user)) + " rs");
        user.put("user_wallet", num(wallet(user) - amount));
        db.getJSONArray("withdrawals").put(new JSONObject().put("user_email", user.getString("user_email")).put("user_name", q.get("user_name"))
                .put("withdraw_bank", q.get("withdraw_bank")).put("withdraw_ifsc", q.get("withdraw_ifsc"))
                .put("withdraw_amount", num(amount)).put("request_date", LocalDate.now().toString()));
        return withUser(reply(true, "Your request to withdraw " + num(amount) + " rs has been created. The amount reaches your bank in 24 to 48 hours"), user);
    }

    /** A one-page PDF receipt of the purchase, written by hand. */
    private byte[] receipt(JSONObject p) throws JSONException {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 72 740 Td 22 TL (Receipt) Tj T*");
        String[] lines = {"Purchase ID: " + p.getString("purchase_id"), "Course: " + p.getString("std_name"),
                "Price: " + p.getString("std_price") + " rs", "User: " + p.getString("user_email"),
                "Purchase date: " + p.getString("purchase_date"), "Expire date: " + p.getString("expire_date"),
                "Payment mode: " + p.getString("payment_mode")};
        for (String line : lines) text.append(" (").append(line.replaceAll("([()\\\\])", "\\\\$1")).append(") Tj T*");
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- helpers ----

    private JSONObject list(String table, String key, String value, String name, String emptyMessage) throws JSONException {
        List<JSONObject> items = rows(table, key, value);
        return items.isEmpty() ? reply(false, emptyMessage) : reply(true, "").put(name, new JSONArray(items));
    }

    private JSONObject purchaseInForce(String email, String stdName) {
        String today = LocalDate.now().toString();
        for (JSONObject purchase : rows("purchases", "user_email", email)) {
            if (purchase.optString("std_name").equals(stdName) && purchase.optString("expire_date").compareTo(today) >= 0) return purchase;
        }
        return null;
    }

    private JSONObject user(String email) {
        if (email == null || email.isBlank()) return null;
        for (JSONObject user : rows("users", null, null)) {
            if (user.optString("user_email").equalsIgnoreCase(email.trim())) return user;
        }
        return null;
    }

    private List<JSONObject> rows(String table, String key, String value) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray array = db.optJSONArray(table);
        for (int i = 0; array != null && i < array.length(); i++) {
            if (key == null || array.optJSONObject(i).optString(key).equals(value)) rows.add(array.optJSONObject(i));
        }
        return rows;
    }

    private JSONObject first(String table, String key, String value) {
        List<JSONObject> rows = rows(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private String nextId(String table, String key) {
        int max = 0;
        for (JSONObject row : rows(table, null, null)) max = Math.max(max, Integer.parseInt(row.optString(key)));
        return String.valueOf(max + 1);
    }

    private static double wallet(JSONObject user) throws JSONException {
        return Double.parseDouble(user.getString("user_wallet"));
    }

    private static double round(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String num(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String sha512(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject reply(boolean success, String message) throws JSONException {
        return new JSONObject().put("isTaskSuccess", String.valueOf(success)).put("response_msg", message);
    }

    private static JSONObject withUser(JSONObject reply, JSONObject user) throws JSONException {
        return reply.put("userAccData", user);
    }
}
