/*
 * Fetches a payment hash from the server and returns it to the PayU checkout through the SDK's
 * hash listener. The constructor reads the application, progress dialog and alert from the
 * activity in the weak reference, so the activity must be alive at construction. doInBackground
 * posts the first argument to getPaymentHash.php through the cached application. On success the
 * listener gets a one-entry map of hashName to paymentHash. A server refusal shows response_msg. A
 * null reply or bad JSON shows a generic alert, and in both failure cases the listener is never
 * called.
 */
package com.zalrodor.sahaseducation.asyncs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.multiuse.ActivityMultiUse;
import com.zalrodor.sahaseducation.application.ApplicationSahas;
import com.zalrodor.sahaseducation.dialogues.DialogAlert;
import com.payu.ui.model.listeners.PayUHashGenerationListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class AsyncGetPaymentHash extends AsyncTask<String,Void,JSONObject> {
    private WeakReference<ActivityMultiUse> parentActivity;
    private ApplicationSahas applicationSahas;
    private PayUHashGenerationListener hashGenerationListener;
    /**
     * Key under which the hash is handed back to the listener.
     */
    private String hashName;
    private ProgressDialog progressDialog;
    /**
     * Backs both the public getDialogAlert/setDialogAlert pair and the private
     * getDialogueAlert/setDialogueAlert pair.
     */
    private DialogAlert dialogAlert;

    public DialogAlert getDialogAlert() {
        return dialogAlert;
    }

    public void setDialogAlert(DialogAlert dialogAlert) {
        this.dialogAlert = dialogAlert;
    }

    public AsyncGetPaymentHash(WeakReference<ActivityMultiUse> activityMultiUseWeakReference, String hashName, PayUHashGenerationListener hashGenerationListener) {
        setParentActivity(activityMultiUseWeakReference);
        // Cached so doInBackground can reach the utils without dereferencing the activity off the
        // main thread.
        setApplicationSahas((ApplicationSahas)getParentActivity().get().getApplication());
        setProgressDialog(new ProgressDialog(getParentActivity().get()));
        setHashName(hashName);
        setHashGenerationListener(hashGenerationListener);
        setDialogueAlert(new DialogAlert(getParentActivity().get()));
    }

    public WeakReference<ActivityMultiUse> getParentActivity() {
        return parentActivity;
    }

    public void setParentActivity(WeakReference<ActivityMultiUse> parentActivity) {
        this.parentActivity = parentActivity;
    }

    public ApplicationSahas getApplicationSahas() {
        return applicationSahas;
    }

    public void setApplicationSahas(ApplicationSahas applicationSahas) {
        this.applicationSahas = applicationSahas;
    }

    public String getHashName() {
        return hashName;
    }

    public void setHashName(String hashName) {
        this.hashName = hashName;
    }

    public PayUHashGenerationListener getHashGenerationListener() {
        return hashGenerationListener;
    }

    public void setHashGenerationListener(PayUHashGenerationListener hashGenerationListener) {
        this.hashGenerationListener = hashGenerationListener;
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
        getProgressDialog().setMessage("Starting Secure Payment Gateway");
        getProgressDialog().show();
    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        try{
          // Only strings[0] is sent; any exception becomes a null reply.
          return getApplicationSahas().getUtils().requestAPIServer("getPaymentHash.php",strings[0]);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    private DialogAlert getDialogueAlert() {
        return dialogAlert;
    }

    private void setDialogueAlert(DialogAlert dialogAlert) {
        this.dialogAlert = dialogAlert;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        // Dismissed before branching, so the dialog closes on every outcome, including the failure
        // alerts below.
        getProgressDialog().dismiss();
        try{
            // A null reply throws on getString and lands in the catch with the generic connection
            // message.
            if(Boolean.parseBoolean(jsonObject.getString("isTaskSuccess")))
            {
                // The map holds exactly one entry, keyed by the name given at construction.
                HashMap<String,String> hshMap = new HashMap<>();
                hshMap.put(getHashName(),jsonObject.getString("paymentHash"));
                getHashGenerationListener().onHashGenerated(hshMap);
            }else
            {
                getDialogueAlert().showImg(R.drawable.material_failed)
                        .setTitle("Payment Gateway")
                        .setDescription(jsonObject.getString("response_msg"))
                        .show();
            }

        }catch (Exception e)
        {
            getDialogueAlert().showImg(R.drawable.material_failed)
                    .setTitle("Payment Gateway")
                    .setDescription("We were not able to connect with payment gateway , please try again later")
                    .show();
            e.printStackTrace();
        }
    }
}
