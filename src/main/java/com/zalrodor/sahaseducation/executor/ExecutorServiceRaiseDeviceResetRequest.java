/*
 * Sends a device reset request to the API server on a background thread while a non-cancellable
 * progress dialog is shown, then reports the server's answer in an alert on the UI thread. The
 * constructor builds both dialogs and a single-thread executor from the activity in the weak
 * reference. execute submits the request and then shuts the executor down, so an instance serves
 * one call. The reply is read for isTaskSuccess and response_msg: on success the optional runnable
 * runs and then a success alert appears, while a failed reply or any error while reading it shows
 * a failure alert.
 */
package com.zalrodor.sahaseducation.executor;

import android.app.ProgressDialog;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.multiuse.ActivityMultiUse;
import com.zalrodor.sahaseducation.dialogues.DialogAlert;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class ExecutorServiceRaiseDeviceResetRequest {

    private ExecutorService executorService;
    private DialogAlert dialogAlert;
    private Runnable runnableOnExecutionSuccess = null;

    private WeakReference<ActivityMultiUse> parentActivity;
    private ProgressDialog progressDialog;

    public ExecutorServiceRaiseDeviceResetRequest(WeakReference<ActivityMultiUse> parentActivity) {
        setParentActivity(parentActivity);
        setProgressDialog(new ProgressDialog(getParentActivity().get()));
        setDialogueAlert(new DialogAlert(getParentActivity().get()));
        setExecutorService(Executors.newSingleThreadExecutor());
    }

    public DialogAlert getDialogueAlert() {
        return dialogAlert;
    }

    public void setDialogueAlert(DialogAlert dialogueAlert) {
        this.dialogAlert = dialogueAlert;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public void setExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
    }

    /**
     * Shows the progress dialog directly, so it is meant to be called on the UI thread; a second
     * call on the same instance is refused by the shut-down executor with
     * RejectedExecutionException.
     */
    public void execute(String parameters) {
        getProgressDialog().setTitle("Please Wait");
        getProgressDialog().setMessage("Raising Device Reset Request");
        getProgressDialog().setCancelable(false);
        getProgressDialog().show();
        getExecutorService().submit(() -> {
            JSONObject response = getParentActivity().get().getApplicationSahas()
                    .getUtils()
                    .requestAPIServer("raiseDeviceResetRequest.php", parameters);
            onPostExecution(response);
        });
        // Each request has its own helper, so its thread ends once this one request is done.
        getExecutorService().shutdown();
    }

    public Runnable getRunnableOnExecutionSuccess() {
        return runnableOnExecutionSuccess;
    }

    /**
     * Returns this so the runnable can be chained onto the constructor before execute.
     */
    public ExecutorServiceRaiseDeviceResetRequest setRunnableOnExecutionSuccess(Runnable runnableOnExecutionSuccess) {
        this.runnableOnExecutionSuccess = runnableOnExecutionSuccess;
        return this;
    }

    /**
     * Runs on the executor thread, so every view change is posted with runOnUiThread; the dismiss
     * is posted first and therefore runs before any alert post.
     */
    private void onPostExecution(JSONObject result) {
        getParentActivity().get().runOnUiThread(()->{
            getProgressDialog().dismiss();
        });
        try {
            getDialogueAlert().setDescription(result.getString("response_msg"));


            // Boolean.parseBoolean treats only the text true, in any letter case, as success; a
            // missing key makes getString throw, which lands in the catch.
            if (Boolean.parseBoolean(result.getString("isTaskSuccess"))) {
                getParentActivity().get().runOnUiThread(()-> {
                    if (getRunnableOnExecutionSuccess() != null)
                        getRunnableOnExecutionSuccess().run();

                    getDialogueAlert().showImg(R.drawable.material_success).setTitle("Device Change Request Raised").show();
                });
            } else {
                String responseMsg = result.getString("response_msg");
                getParentActivity().get().runOnUiThread(() -> getDialogueAlert()
                        .showImg(R.drawable.material_failed)
                        .setTitle("Device Reset Request Failed")
                        .setDescription(responseMsg)
                        .show());
            }
        } catch (Exception e) {
            // Also reached when result is null; the exception's message is added to the alert
            // text.
            getParentActivity().get().runOnUiThread(()->{
                getDialogueAlert().showImg(R.drawable.material_failed)
                        .setTitle("Device Reset Request Failed")
                        .setDescription("Unable To Raise Device Reset Request , Error " + e.getMessage())
                        .show();
            });
            e.printStackTrace();
        }

    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public WeakReference<ActivityMultiUse> getParentActivity() {
        return parentActivity;
    }

    public void setParentActivity(WeakReference<ActivityMultiUse> parentActivity) {
        this.parentActivity = parentActivity;
    }
}
