/*
 * Sends the user's edited profile to userUpdateProfile.php. On success it stores the returned
 * account data on the application and runs an optional callback. A caller may chain
 * setRunnableOnDetailsUpdate before execute, and both dialogs are built in the constructor from
 * the weakly held activity. A false flag shows the server's response_msg, and any exception while
 * reading the reply, including a null reply, shows the connection-failure alert.
 */
package com.zalrodor.sahaseducation.asyncs;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.multiuse.ActivityMultiUse;
import com.zalrodor.sahaseducation.dialogues.DialogAlert;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AsyncUpdateProfile extends AsyncTask<String , Void , JSONObject> {
    private DialogAlert dialogAlert;
    private WeakReference<ActivityMultiUse> parentActivity;
    private ProgressDialog progressDialog;
    /**
     * Runs after the details were updated successfully
     */
    private Runnable runnableOnDetailsUpdate;

    public AsyncUpdateProfile(ActivityMultiUse parentActivity) {
        setParentActivity(new WeakReference<>(parentActivity));
        // Both dialogs are built at construction from the activity passed in and reused by the
        // later callbacks.
        setProgressDialog(new ProgressDialog(getParentActivity().get()));
        setDialogueAlert(new DialogAlert(getParentActivity().get()));
    }

    public WeakReference<ActivityMultiUse> getParentActivity() {
        return parentActivity;
    }

    public void setParentActivity(WeakReference<ActivityMultiUse> parentActivity) {
        this.parentActivity = parentActivity;
    }


    public Runnable getRunnableOnDetailsUpdate() {
        return runnableOnDetailsUpdate;
    }

    /**
     * Returns this so a caller can write new
     * AsyncUpdateProfile(a).setRunnableOnDetailsUpdate(r).execute(body).
     */
    public AsyncUpdateProfile setRunnableOnDetailsUpdate(Runnable runnableOnDetailsUpdate) {
        this.runnableOnDetailsUpdate = runnableOnDetailsUpdate;
        return this;
    }

    private DialogAlert getDialogueAlert() {
        return dialogAlert;
    }

    private void setDialogueAlert(DialogAlert dialogAlert) {
        this.dialogAlert = dialogAlert;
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
        getProgressDialog().setTitle("Please Wait");
        getProgressDialog().setMessage("Your Details are being Uploaded to Server !");
        getProgressDialog().show();
    }

    @Override
    protected JSONObject doInBackground(String... param) {
        try {
            // param[0] is the already-encoded body; any exception, including one from a null
            // activity, makes the task yield null.
            return getParentActivity().get().getApplicationSahas().getUtils().requestAPIServer("userUpdateProfile.php", param[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        super.onPostExecute(json);
        getProgressDialog().dismiss();
        try {
            // A null reply throws here and lands in the catch below as a connection failure, as
            // does a missing isTaskSuccess or userAccData.
            if (Boolean.parseBoolean(json.getString("isTaskSuccess"))) {
                //Success
                getParentActivity().get().getApplicationSahas().setModelUser(json.getJSONObject("userAccData"));
                // The callback runs only after the new account data is stored, so it can read the
                // updated user; with no callback set, success shows nothing beyond closing the
                // progress dialog.
                if (getRunnableOnDetailsUpdate() != null)
                    getRunnableOnDetailsUpdate().run();
            } else {
                //Failed
                getDialogueAlert()
                        .showImg(R.drawable.material_failed)
                        .setTitle("Failed to Update")
                        .setDescription(json.getString("response_msg"))
                        .show();
            }
        } catch (Exception e) {
            //cannot contact server
            getDialogueAlert()
                    .showImg(R.drawable.material_failed)
                    .setTitle("Connection Failed")
                    .setDescription("Seems like we have trouble to connect with server , Please check your internet connectivity !")
                    .show();
            e.printStackTrace();
        }
    }

}
