/*
 * Asks the server to generate an OTP and reports the outcome to the OTP verification dialog. A
 * non-cancellable progress dialog covers the request. The first argument goes to
 * otpGeneration.php. On success, the returned user data is stored on the application before
 * onOTPSendSuccess runs. A server refusal passes the server's response_msg to onOTPSendFail. A
 * null reply or malformed JSON ends in onOTPSentFailed with a fixed message.
 */
package com.zalrodor.sahaseducation.asyncs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zalrodor.sahaseducation.activities.multiuse.ActivityMultiUse;
import com.zalrodor.sahaseducation.dialogues.DialogOTPVerification;

import org.json.JSONObject;

public class AsyncGenerateOTP extends AsyncTask<String , Void , JSONObject> {
    private DialogOTPVerification dialogOTPVerification;
    private ProgressDialog progressDialog;

    public AsyncGenerateOTP(DialogOTPVerification dialogOTPVerification) {
        // The progress dialog is bound to the OTP dialog's parent activity at construction, so
        // that activity must still be reachable here.
        setProgressDialog(new ProgressDialog(dialogOTPVerification.getParentActivity().get()));
        setDialogOTPVerification(dialogOTPVerification);
    }

    public DialogOTPVerification getDialogOTPVerification() {
        return dialogOTPVerification;
    }

    public void setDialogOTPVerification(DialogOTPVerification dialogOTPVerification) {
        this.dialogOTPVerification = dialogOTPVerification;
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
        getProgressDialog().setMessage("Generating OTP For Validation");
        // Not cancellable, so the dialog can't be backed out of while the request is in flight;
        // only onPostExecute dismisses it.
        getProgressDialog().setCancelable(false);
        getProgressDialog().show();
    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        try{
           return getDialogOTPVerification().getParentActivity().get().getApplicationSahas().getUtils()
                   .requestAPIServer("otpGeneration.php",strings[0]);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        // To dismiss the dialog
        getProgressDialog().dismiss();
        try {
            // A null reply throws on getString and falls into the catch, so connection failures
            // and bad replies share the generic failure callback.
            if(Boolean.parseBoolean(jsonObject.getString("isTaskSuccess")))
            {
                // User data is stored before the success callback runs.
                getDialogOTPVerification().getParentActivity().get().getApplicationSahas().setModelUser(jsonObject.getJSONObject("userAccData"));
                getDialogOTPVerification().onOTPSendSuccess();
            }else
            {
                getDialogOTPVerification().onOTPSendFail(jsonObject.getString("response_msg"));
            }
        }catch (Exception e)
        {
            getDialogOTPVerification().onOTPSentFailed("Failed To Generate OTP");
            e.printStackTrace();
        }
    }
}
