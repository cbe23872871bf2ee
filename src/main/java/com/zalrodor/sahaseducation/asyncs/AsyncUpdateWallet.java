/*
 * Reports a wallet recharge to userUpdateWallet.php and closes the recharge screen after showing a
 * result alert. doInBackground posts param[0] and yields null on any exception. onPostExecute
 * stores the returned account data on success and shows a success, failure or connection alert.
 * Every alert this task shows shares one dismiss action that finishes the activity.
 */
package com.zalrodor.sahaseducation.asyncs;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityWalletRecharge;
import com.zalrodor.sahaseducation.dialogues.DialogAlert;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AsyncUpdateWallet extends AsyncTask<String, Void, JSONObject> {

    private DialogAlert dialogAlert;
    private WeakReference<ActivityWalletRecharge> parentActivity;
    private ProgressDialog progressDialog;

    public AsyncUpdateWallet(ActivityWalletRecharge parentActivity) {
        setActivityParent(new WeakReference<>(parentActivity));
        // Both dialogs are built at construction from the activity passed in and reused in
        // onPostExecute.
        setProgressDialog(new ProgressDialog(getParentActivity().get()));
        setDialogueAlert(new DialogAlert(getParentActivity().get()));
    }

    public WeakReference<ActivityWalletRecharge> getParentActivity() {
        return parentActivity;
    }

    public void setActivityParent(WeakReference<ActivityWalletRecharge> parentActivity) {
        this.parentActivity = parentActivity;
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
    protected JSONObject doInBackground(String... params) {
        try {
            // params[0] is the already-encoded body; a null activity or a network error ends as
            // null.
            return getParentActivity().get().getApplicationSahas().getUtils().requestAPIServer("userUpdateWallet.php", params[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        super.onPostExecute(json);
        getProgressDialog().dismiss();
        //Close the activity once the dialogue is dismissed
        getDialogueAlert().setRunnableOnDismiss(() -> getParentActivity().get().finish());
        // The dismiss action is set before branching, so it applies to whichever alert follows:
        // connection, success or failure.
        if (json == null) {
            //Error Connecting Server
            getDialogueAlert()
                    .showImg(R.drawable.material_failed)
                    .setTitle("Connection Failed")
                    .setDescription("Seems like we have trouble to connect with server , Please check your internet connectivity !")
                    .show();
        } else {
            try {
                // Only "true" in any case counts as success; any other text shows the failure
                // alert with the server's response_msg.
                if (Boolean.parseBoolean(json.getString("isTaskSuccess"))) {
                    //Success
                    getParentActivity().get().getApplicationSahas().setModelUser(json.getJSONObject("userAccData"));
                    // The user model is stored before the success alert is built, so the account
                    // data is kept even if response_msg is missing and no alert appears.
                    getDialogueAlert()
                            .showImg(R.drawable.material_success)
                            .setTitle("Payment Success")
                            .setDescription(json.getString("response_msg"))
                            .show();
                } else {
                    getDialogueAlert()
                            .showImg(R.drawable.material_failed)
                            .setTitle("Payment Failed")
                            .setDescription(json.getString("response_msg"))
                            .show();
                }
            } catch (Exception e) {
                // A parse error shows no alert, so the dismiss action never runs and the activity
                // stays open.
                e.printStackTrace();
            }
        }
    }
}
