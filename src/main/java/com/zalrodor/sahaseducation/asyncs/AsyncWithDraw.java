/*
 * Sends a wallet withdrawal request from the withdrawal dialog to the server off the main thread
 * and reports the outcome in an alert. The progress dialog and the alert are created in the
 * constructor from the profile fragment's parent activity, so they exist before execute is called.
 * onPreExecute shows progress, doInBackground makes the single request, and onPostExecute
 * dismisses progress and picks one of three outcomes: connection failure, success with a replaced
 * user model, or a refusal from the server.
 */
package com.zalrodor.sahaseducation.asyncs;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.dialogues.DialogAlert;
import com.zalrodor.sahaseducation.dialogues.DialogWithDraw;

import org.json.JSONObject;

public class AsyncWithDraw extends AsyncTask<String, Void, JSONObject> {
    private DialogWithDraw dialogWithDraw;
    private ProgressDialog progressDialog;
    private DialogAlert dialogAlert;

    /**
     * Both dialogs are built here, on the calling thread, so the background step never creates UI;
     * the dialog passed in must have a fragment that already has a parent activity.
     */
    public AsyncWithDraw(DialogWithDraw dialogWithDraw) {
        setDialogueWithDraw(dialogWithDraw);
        setProgressDialog(new ProgressDialog(getDialogueWithDraw().getFragmentProfile().getParentActivity()));
        setDialogueAlert(new DialogAlert(getDialogueWithDraw().getFragmentProfile().getParentActivity()));
    }

    public DialogWithDraw getDialogueWithDraw() {
        return dialogWithDraw;
    }

    public void setDialogueWithDraw(DialogWithDraw dialogWithDraw) {
        this.dialogWithDraw = dialogWithDraw;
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
        getProgressDialog().setMessage("Creating Withdraw Request");
        getProgressDialog().show();
    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        try {
            return getDialogueWithDraw().getFragmentProfile().getParentActivity().getApplicationSahas().getUtils().requestAPIServer("walletWithDraw.php", strings[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        getProgressDialog().dismiss();
        if (result == null) {
            getDialogueAlert().showImg(R.drawable.material_failed).setTitle("Connection Failed")
                    .setDescription("Seems like we have trouble to connect with server , Please check your internet connectivity !")
                    .show();
        } else {
            try {
                // parseBoolean is true only for the text "true" in any letter case, so a value
                // such as "1" counts as failure; a missing key throws into the catch below, and no
                // alert is shown.
                if (Boolean.parseBoolean(result.getString("isTaskSuccess"))) {
                    getDialogueWithDraw().getFragmentProfile().getParentActivity().getApplicationSahas().setModelUser(result.getJSONObject("userAccData"));
                    getDialogueAlert().showImg(R.drawable.material_success).setTitle("Request Created")
                            .setDescription(result.getString("response_msg"))
                            .setRunnableOnDismiss(() -> {
                                getDialogueWithDraw().getFragmentProfile().onStart();
                            })
                            .show();
                } else
                    getDialogueAlert().showImg(R.drawable.material_failed).setTitle("Create Request Failed")
                            .setDescription(result.getString("response_msg"))
                            .show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
