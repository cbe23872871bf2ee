/*
 * Checks a promo code with the API server on one background thread and hands the price figures
 * from the reply to a listener. executeTask queues a task that posts the progress dialog through
 * the supplied handler, runs the request, then posts the result handling, so dialogs and listener
 * calls run on the handler's thread. A null reply gives a connection-failure alert. Otherwise
 * isTaskSuccess chooses between the success callback with four parsed prices and the failure
 * callback with the server message. The executor is shut down at the end of the first task, so an
 * instance serves one request.
 */
package com.zalrodor.sahaseducation.executor;

import android.app.ProgressDialog;
import android.os.Handler;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityStd;
import com.zalrodor.sahaseducation.dialogues.DialogAlert;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class ValidatePromoCode {

    private WeakReference<ActivityStd> parentActivity;
    private ProgressDialog progressDialog;
    private final ExecutorService executorService;
    private DialogAlert dialogAlert;
    private final Handler handler;
    private final validatePromoCodeListener validatePromoCodeListener;

    public ValidatePromoCode(WeakReference<ActivityStd> parentActivity, Handler handler,validatePromoCodeListener validatePromoCodeListener) {
        setActivityParent(parentActivity);
        setProgressDialog(new ProgressDialog(getParentActivity().get()));
        setDialogueAlert(new DialogAlert(getParentActivity().get()));
        executorService = Executors.newSingleThreadExecutor();
        this.handler = handler;
        this.validatePromoCodeListener = validatePromoCodeListener;
    }

    public WeakReference<ActivityStd> getParentActivity() {
        return parentActivity;
    }

    public void setActivityParent(WeakReference<ActivityStd> parentActivity) {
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

    /**
     * Returns at once; the progress dialog appears only after the worker thread has started the
     * task and the handler has run the post.
     */
    public void executeTask(String parameters){
        executorService.submit(()->{
            onBackgroundTaskStarted();
            onBackgroundTaskFinished(doInBackground(parameters));
        });
    }

    /**
     * Tasks already queued still run, but any later executeTask call is refused with
     * RejectedExecutionException.
     */
    public void shutdown(){
        executorService.shutdown();
    }

    private void onBackgroundTaskStarted() {
        handler.post(()->{
            getProgressDialog().setTitle("Please Wait");
            getProgressDialog().setMessage("Applying Promo Code");
            getProgressDialog().show();
        });
    }

    /**
     * Any exception, including a cleared activity reference, is printed and turned into null,
     * which the finishing step reports as a connection failure.
     */
    private JSONObject doInBackground(String parameters) {
        try {
            return getParentActivity().get().getApplicationSahas().getUtils()
                    .requestAPIServer("validateReferalCode.php",parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void onBackgroundTaskFinished(JSONObject result) {
        handler.post(()->{
            getProgressDialog().dismiss();
            if (result == null) {
                getDialogueAlert().showImg(R.drawable.material_failed).setTitle("Connection Failed")
                        .setDescription("Seems like we have trouble to connect with server , Please check your internet connectivity !").show();
            } else {
                try {
                    if (Boolean.parseBoolean(result.getString("isTaskSuccess"))) {
                        // Each figure arrives as a string; a missing key or non-numeric text
                        // throws, so neither listener method runs and the generic failure alert is
                        // shown instead.
                        double originalPrice = Double.parseDouble(result.getString("original_price"));
                        double discountPercent = Double.parseDouble(result.getString("discount_percent"));
                        double discountValue = Double.parseDouble(result.getString("discount_value"));
                        double newPrice = Double.parseDouble(result.getString("new_price"));

                        validatePromoCodeListener.onPromoCodeValidationSuccess(originalPrice,discountPercent,discountValue,newPrice);

                    } else{
                        // The server's response_msg goes to the listener, which decides how to
                        // show it; no alert is shown here in this case.
                        validatePromoCodeListener.onPromoCodeValidationFailed(result.getString("response_msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getDialogueAlert().showImg(R.drawable.material_failed).setTitle("Failed").setDescription("Failed to validate promo code").show();
                }
            }
        });
        // Called on the worker thread after the post is queued; shutdown cancels neither that post
        // nor the task still running.
        shutdown();
    }

    public interface validatePromoCodeListener{
        void onPromoCodeValidationSuccess(double originalPrice ,double discountPercent, double discountValue, double newPrice);
        void onPromoCodeValidationFailed(String errorMsg);
    }
}
