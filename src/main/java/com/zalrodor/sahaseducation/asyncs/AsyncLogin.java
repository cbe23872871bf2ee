/*
 * Sends a login request to the server on a background thread and, on success, stores the returned
 * user data on the application object and opens the dashboard. The constructor builds a progress
 * dialog and an alert dialog against the account activity, which it holds only through a weak
 * reference. onPreExecute shows a non-cancelable wait dialog, doInBackground posts the encoded
 * parameter string to one of two endpoints chosen by the Google-auth flag, and onPostExecute
 * dismisses the wait dialog and reports the result. Set the auto-login flag before execute,
 * because it both adds a request parameter and silences the failure alert.
 */
package com.zalrodor.sahaseducation.asyncs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityAccount;
import com.zalrodor.sahaseducation.activities.ActivityDashboard;
import com.zalrodor.sahaseducation.dialogues.DialogAlert;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AsyncLogin extends AsyncTask<String, Void, JSONObject> {

    /**
     * When true, doInBackground appends an auto_login parameter and a server-side rejection shows
     * no alert; the constructor resets it to false.
     */
    private boolean tryingAutoLogin;
    /**
     * Selects userAccAuthGoogle.php instead of userAccAuth.php as the endpoint in doInBackground.
     */
    private boolean tryingGoogleAuth;
    private DialogAlert dialogAlert;

    public boolean isTryingGoogleAuth() {
        return tryingGoogleAuth;
    }

    public void setTryingGoogleAuth(boolean tryingGoogleAuth) {
        this.tryingGoogleAuth = tryingGoogleAuth;
    }

    private WeakReference<ActivityAccount> parentActivity;
    private ProgressDialog progressDialog;

    /**
     * Both dialogs are created here on the calling thread with the activity as their context, so
     * construction must happen while the activity is alive.
     */
    public AsyncLogin(ActivityAccount parentActivity, boolean isGAuth) {
        setParentActivity(new WeakReference<>(parentActivity));
        setProgressDialog(new ProgressDialog(getParentActivity().get()));
        setDialogueAlert(new DialogAlert(getParentActivity().get()));
        this.setTryingAutoLogin(false);
        this.setTryingGoogleAuth(isGAuth);
    }

    public boolean isTryingAutoLogin() {
        return tryingAutoLogin;
    }

    /**
     * Returns this so the flag can be chained between construction and execute.
     */
    public AsyncLogin setTryingAutoLogin(boolean tryingAutoLogin) {
        this.tryingAutoLogin = tryingAutoLogin;
        return this;
    }

    private DialogAlert getDialogueAlert() {
        return dialogAlert;
    }

    private void setDialogueAlert(DialogAlert dialogAlert) {
        this.dialogAlert = dialogAlert;
    }

    private WeakReference<ActivityAccount> getParentActivity() {
        return parentActivity;
    }

    private void setParentActivity(WeakReference<ActivityAccount> parentActivity) {
        this.parentActivity = parentActivity;
    }

    private ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    private void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.getProgressDialog().setTitle("Please Wait");
        this.getProgressDialog().setMessage("Your credentials are being verified by server !");
        // Not cancelable, so the user cannot leave the wait screen before onPostExecute dismisses
        // it.
        this.getProgressDialog().setCancelable(false);
        this.getProgressDialog().show();
    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        try {
            // Example: with strings[0] "a=1" and auto-login on, the body becomes "a=1&" plus
            // whatever encodeString returns for the key auto_login and the value "true". The
            // caller's argument array is changed in place.
            if (this.isTryingAutoLogin()) strings[0] = strings[0].concat("&" + getParentActivity().get().getApplicationSahas().getUtils().encodeString("auto_login", String.valueOf(this.isTryingAutoLogin())));
            return getParentActivity().get().getApplicationSahas().getUtils().requestAPIServer(!this.isTryingGoogleAuth() ? "userAccAuth.php" : "userAccAuthGoogle.php", strings[0]);
        } catch (Exception e) {
            // Any exception, including a network failure, yields null, which onPostExecute reports
            // as a connection failure.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        this.getProgressDialog().dismiss();
        if (jsonObject == null){
            this.getDialogueAlert()
                    .showImg(R.drawable.material_failed)
                    .setTitle("Connection Failed")
                    .setDescription("Seems like we have trouble to connect with server , Please check your internet connectivity !")
                    .show();
        } else {
            try {
                // isTaskSuccess is read as text and parsed, so only "true" in any letter case
                // counts as success. A missing key throws and is caught below without any dialog.
                if (Boolean.parseBoolean(jsonObject.getString("isTaskSuccess"))){
                    this.getParentActivity().get().getApplicationSahas().setModelUser(jsonObject.getJSONObject("userAccData"));
                    this.getParentActivity().get().startActivity(new Intent(this.getParentActivity().get(), ActivityDashboard.class));
                } else if (!this.isTryingAutoLogin()){
                    this.getDialogueAlert()
                            .showImg(R.drawable.material_failed)
                            .setTitle("Login Failed")
                            .setDescription(jsonObject.getString("response_msg"))
                            .show();
                }
            } catch (Exception e){
                // A JSON error here leaves the wait dialog already dismissed and shows the user
                // nothing.
                e.printStackTrace();
            }
        }
    }
}
