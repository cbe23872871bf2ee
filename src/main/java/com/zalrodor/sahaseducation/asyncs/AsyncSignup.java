/*
 * Creates a new account on the server on a background thread. The progress and alert dialogs are
 * built at construction against the account activity, which is held through a weak reference. The
 * encoded signup parameters in strings[0] go to userAccNew.php. On success the returned account
 * data becomes the application's user model and the caller's runnable runs, so the caller decides
 * what follows. A rejection shows the server's message, and a null response shows a connection
 * alert.
 */
package com.zalrodor.sahaseducation.asyncs;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityAccount;
import com.zalrodor.sahaseducation.dialogues.DialogAlert;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AsyncSignup extends AsyncTask<String, Void, JSONObject> {

    private DialogAlert dialogAlert;
    private WeakReference<ActivityAccount> parentActivity;
    /**
     * Callback run on the UI thread, and only after the server reports success and the user model
     * has been stored.
     */
    private Runnable runnableSuccess;
    private ProgressDialog progressDialog;

    /**
     * runnableSuccess is called without a null check, so it must be non-null whenever signup can
     * succeed.
     */
    public AsyncSignup(ActivityAccount parentActivity, Runnable runnableSuccess) {
        this.setRunnableSuccess(runnableSuccess);
        this.setParentActivity(new WeakReference<>(parentActivity));
        this.setProgressDialog(new ProgressDialog(this.getParentActivity().get()));
        this.setDialogueAlert(new DialogAlert(this.getParentActivity().get()));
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

    private Runnable getRunnableSuccess() {
        return runnableSuccess;
    }

    private void setRunnableSuccess(Runnable runnableSuccess) {
        this.runnableSuccess = runnableSuccess;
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
        this.getProgressDialog().setMessage("Your Details are being Uploaded to Server !");
        this.getProgressDialog().show();
    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        try {
            return this.getParentActivity().get().getApplicationSahas().getUtils().requestAPIServer("userAccNew.php", strings[0]);
        } catch (Exception e) {
            e.printStackTrace();
            // Null is the only failure signal handed to onPostExecute, whether the request failed
            // or its reply could not be handled.
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        this.getProgressDialog().dismiss();
        if (jsonObject == null) {
            this.getDialogueAlert()
                    .showImg(R.drawable.material_failed)
                    .setTitle("Connection Failed")
                    .setDescription("Seems like we have trouble to connect with server , Please check your internet connectivity !")
                    .show();
        } else {
            try {
                // A value other than "true", in any letter case, takes the rejection branch; a
                // missing key throws and is caught below.
                if (Boolean.parseBoolean(jsonObject.getString("isTaskSuccess"))) {
                    this.getParentActivity().get().getApplicationSahas().setModelUser(jsonObject.getJSONObject("userAccData"));
                    // Runs after setModelUser, so the callback can read the new account from the
                    // application object.
                    this.getRunnableSuccess().run();
                } else {
                    this.getDialogueAlert()
                            .showImg(R.drawable.material_failed)
                            .setTitle("Account Creation Failed")
                            .setDescription(jsonObject.getString("response_msg"))
                            .show();
                }
            } catch (Exception e) {
                // A JSON error lands here after the wait dialog is dismissed, and the user sees no
                // message.
                e.printStackTrace();
            }
        }
    }
}
