/*
 * Builds every server address from the server_base_address resource and sends form-encoded POST
 * requests whose JSON replies it parses. It also holds small helpers for random codes, package
 * checks, PNG to Base64 and input patterns. Callers build each pair with encodeString, join the
 * pairs with '&', and pass the result with a script name to requestAPIServer, which puts "api/" +
 * script after the base. The base must therefore end with '/'. requestAPIServer blocks on the
 * network, and Android throws NetworkOnMainThreadException on the main thread, so it has to run
 * off it.
 */
package com.zalrodor.sahaseducation.utils;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Base64;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.application.ApplicationSahas;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * Server addresses, the server call, form encoding and the input patterns shared by the app. The
 * server's base address is the string resource server_base_address.
 */
public class Utils {

    /**
     * 62 characters, each drawn uniformly by nextInt(62).
     */
    private static final String ALPHA_NUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final ApplicationSahas applicationSahas;

    public Utils(ApplicationSahas applicationSahas) {
        this.applicationSahas = applicationSahas;
    }

    /**
     * Read from resources on every call, so each address follows the resource value.
     */
    private String getServerAddress() {
        return applicationSahas.getString(R.string.server_base_address);
    }

    /**
     * POSTs the form body (pairs from encodeString joined with '&', or null) to the script and
     * returns its JSON reply, or null when the call or the reply fails.
     */
    public JSONObject requestAPIServer(String script, String body) {
        HttpURLConnection connection = null;
        try {
            // With a base of B ending in '/', script "userAccAuth.php" becomes B +
            // "api/userAccAuth.php".
            connection = (HttpURLConnection) new URL(getServerAddress() + "api/" + script).openConnection();
            connection.setRequestMethod("POST");
            // A connect or read timeout throws. The catch below turns that into a null reply.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The body must be written before getInputStream, which sends the request. A null body
            // sends an empty one, and closing the stream finishes the upload.
            try (OutputStream outputStream = connection.getOutputStream()) {
                outputStream.write((body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
            }
            // For HTTP statuses of 400 and up, getInputStream throws, so error replies also come
            // back as null and the server's error body is not read.
            try (InputStream inputStream = connection.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int count;
                while ((count = inputStream.read(buffer)) != -1) reply.write(buffer, 0, count);
                // The whole reply is buffered and decoded as UTF-8, and it must be one JSON
                // object. A JSON array or plain text throws JSONException, which also returns
                // null.
                return new JSONObject(reply.toString("UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early return and the exception.
            if (connection != null) connection.disconnect();
        }
    }

    public String encodeString(String key, String value) {
        try {
            return URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (Exception e) {
            // UTF-8 is always supported, so this only satisfies the checked exception.
            throw new IllegalStateException(e);
        }
    }

    public String getThumbnailServerAddress() {
        return getServerAddress() + "thumbnails/";
    }

    public String getProfileImageServerAddress() {
        return getServerAddress() + "profile_images/";
    }

    /**
     * purchaseId is appended without encoding.
     */
    public String getReceiptsServerAddress(String purchaseId) {
        return getServerAddress() + "receipts/" + purchaseId;
    }

    public String getAppUpdateServerAddress() {
        return getServerAddress() + "app/latest.apk";
    }

    /**
     * The download address of a PDF or audio file, by its file field.
     */
    public String generateAudioDriveLink(String file) {
        // file is appended without encoding, so it must already be valid in a URL path.
        return getServerAddress() + "files/" + file;
    }

    /**
     * Length 0 returns "", and a negative length throws from the StringBuilder capacity.
     */
    public String getAlphaNumericString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++)
            builder.append(ALPHA_NUMERIC.charAt(random.nextInt(ALPHA_NUMERIC.length())));
        return builder.toString();
    }

    public boolean appInstalledOrNot(String packageName) {
        try {
            // Flag 0 asks for no extra info. An absent package throws NameNotFoundException, which
            // becomes false. From Android 11, a package this app is not allowed to see is also
            // reported as absent.
            applicationSahas.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality 100 is ignored. Base64.DEFAULT breaks lines every 76
        // characters and ends with a newline, and any receiver has to accept that.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
    }

    public String getRegexName() {
        // A letter, then 1 to 49 letters, spaces or dots, so 2 to 50 characters in all. "Al"
        // passes and "A" fails.
        return "^[A-Za-z][A-Za-z .]{1,49}$";
    }

    public String getRegexEmail() {
        return "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";
    }

    /**
     * 8 to 24 characters with an upper and a lower case letter and one of !*#_ .
     */
    public String getRegexPassWord() {
        // Digits are allowed but not required. "Student#2024" passes: it has a lower-case letter,
        // an upper-case letter, '#' and 12 characters. "student#2024" fails because it has no
        // capital.
        return "^(?=.*[a-z])(?=.*[A-Z])(?=.*[!*#_])[A-Za-z0-9!*#_]{8,24}$";
    }

    /**
     * A number of digits with at most one decimal point, such as "500", "500." or ".5".
     */
    public String getRegexAmount() {
        // "." alone fails, since the first branch needs a leading digit and the second a digit
        // after the dot. "1.2.3" fails too.
        return "^(\\d+\\.?\\d*|\\.\\d+)$";
    }

    public String getRegexPhone() {
        // An optional plus, then 10 to 13 digits with no spaces or dashes. "+911234567890" has 12
        // digits and passes.
        return "^[+]?[0-9]{10,13}$";
    }
}
