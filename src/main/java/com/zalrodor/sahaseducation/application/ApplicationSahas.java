/*
 * Holds process-wide state for the app: a Utils helper built at startup, the current user parsed
 * from server JSON, a version string, and a private preferences file named SAHAS. That file stores
 * the device id, which is written from ANDROID_ID only when none is saved. It also stores the last
 * login's email and password, which saveLoggedInUser writes from the current user and
 * clearLoggedInUser removes.
 */
package com.zalrodor.sahaseducation.application;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.zalrodor.sahaseducation.models.ModelUser;
import com.zalrodor.sahaseducation.utils.Utils;

import org.json.JSONObject;

public class ApplicationSahas extends Application {

    private Utils utils;
    private ModelUser modelUser;
    public String applicationVersion;

    public ModelUser getModelUser() {
        return modelUser;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    /**
     * Every listed key must be present; if any is missing, the JSONException is caught and
     * printed, and the previous user, possibly null, stays in place. getString also turns numbers
     * and booleans into text.
     */
    public void setModelUser(JSONObject userData) {
        try {
            this.modelUser = new ModelUser(
                    userData.getString("user_index"),
                    userData.getString("user_device"),
                    userData.getString("user_name"),
                    userData.getString("user_email"),
                    userData.getString("user_pass"),
                    userData.getString("user_phone"),
                    userData.getString("user_img"),
                    userData.getString("user_otp"),
                    userData.getString("user_verified"),
                    userData.getString("user_wallet"),
                    userData.getString("secure_screen"),
                    userData.getString("user_branch"),
                    userData.getString("user_secondary_phone"),
                    userData.getString("user_address"),
                    userData.getString("ask_extra_info"),
                    userData.getString("user_full_name"),
                    userData.getString("is_third_party_auth"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Multiplies by the display density, so 6 on a 2.0-density screen returns 12.0.
     */
    public float getResponsiveViewSize(int size) {
        return size * getResources().getDisplayMetrics().density;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setUtils(new Utils(this));

        // The id is created only when none is saved; if ANDROID_ID comes back null, nothing is
        // stored and the check runs again on the next start.
        if (getDeviceID() == null) {
            generateDeviceId();
        }
    }

    public Utils getUtils() {
        return utils;
    }

    public void setUtils(Utils utils) {
        this.utils = utils;
    }

    public String getLastLoggedInUserEmail() {
        return getSharedPreferences("SAHAS", Context.MODE_PRIVATE).getString("user_email", null);
    }

    public String getLastLoggedInUserPassWord() {
        return getSharedPreferences("SAHAS", Context.MODE_PRIVATE).getString("user_pass", null);
    }

    public void generateDeviceId() {
        @SuppressLint("HardwareIds")
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        getSharedPreferences("SAHAS", Context.MODE_PRIVATE).edit().putString("device_id", androidId).apply();
    }

    public String getDeviceID() {
        return getSharedPreferences("SAHAS", Context.MODE_PRIVATE).getString("device_id", null);
    }

    /**
     * Requires an earlier successful setModelUser, since it reads the email and password from the
     * current user.
     */
    public void saveLoggedInUser() {
        getSharedPreferences("SAHAS", Context.MODE_PRIVATE).edit().
                putString("user_email", getModelUser().getUserEmail()).
                putString("user_pass", getModelUser().getUserPass()).apply();
    }

    /**
     * Also removes user_active, a key that is not written anywhere in this class; the three edits
     * are applied separately.
     */
    public void clearLoggedInUser() {
        getSharedPreferences("SAHAS", Context.MODE_PRIVATE).edit().remove("user_email").apply();
        getSharedPreferences("SAHAS", Context.MODE_PRIVATE).edit().remove("user_pass").apply();
        getSharedPreferences("SAHAS", Context.MODE_PRIVATE).edit().remove("user_active").apply();
    }
}
