/*
 * Checks whether the current standard has been bought, sets up the standard screen to match, and
 * then starts loading its subjects. onPreExecute shows a progress dialog. doInBackground posts
 * param[0] to getStdAuth.php through the app's utils and yields null on any exception.
 * onPostExecute stores a ModelPurchase and the user account on the activity, then
 * setupCourseDashBoard switches the course button between purchase info and buy. The activity is
 * held through a WeakReference, and setupCourseDashBoard hands that same reference to
 * AsyncSubjects, whose onPreExecute reads the purchased flag set here.
 */
package com.zalrodor.sahaseducation.asyncs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityStd;
import com.zalrodor.sahaseducation.dialogues.DialogAlert;
import com.zalrodor.sahaseducation.models.ModelPurchase;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AsyncStandardsAuth extends AsyncTask<String, Void, JSONObject> {

    private DialogAlert dialogAlert;
    /**
     * Held weakly so the pending task does not keep a closed activity alive; get() returns null
     * once the activity is collected, and onPostExecute checks for that before touching the UI.
     */
    private WeakReference<ActivityStd> parentActivity;
    private ProgressDialog progressDialog;

    public AsyncStandardsAuth( ActivityStd activityStandards) {
        setActivityParent(new WeakReference<>(activityStandards));
        // Built once from the activity passed in and reused for the connection-failure alert in
        // onPostExecute.
        setDialogueAlert(new DialogAlert(getParentActivity().get()));
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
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


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Created here on the UI thread and dismissed in onPostExecute, but only after the
        // activity is confirmed alive.
        setProgressDialog(new ProgressDialog(getParentActivity().get()));
        getProgressDialog().setTitle("Please Wait");
        getProgressDialog().setMessage("Loading Course Purchase Information");
        getProgressDialog().show();
    }

    @Override
    protected JSONObject doInBackground(String... param) {
        try {
            // param[0] is the already-encoded request body; any exception, including one from a
            // null activity, is caught, so the task yields null and onPostExecute shows the
            // connection alert.
            return getParentActivity().get().getApplicationSahas().getUtils().requestAPIServer("getStdAuth.php", param[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        super.onPostExecute(json);
        // The screen may be gone by the time the reply comes, and then there is nothing to show it on.
        if (getParentActivity().get() == null || getParentActivity().get().isDestroyed()) return;
        getProgressDialog().dismiss();
        // A null result means the request failed. In that case the dashboard and the subject
        // list are not set up at all.
        if (json == null) {
            //Cannot connect to API Server
            getDialogueAlert()
                    .showImg(R.drawable.material_failed)
                    .setTitle("Connection Failed")
                    .setDescription("Seems like we have trouble to connect with server , Please check your internet connectivity !")
                    .show();

        } else {
            try {
                // Boolean.parseBoolean is true only for the text "true" in any case, so a value
                // such as "1" counts as not successful; in that case the activity's purchase model
                // is left as it was, and setupCourseDashBoard decides from whatever it already
                // held.
                if (Boolean.parseBoolean(json.getString("isTaskSuccess"))) {
                    //Success
                    getParentActivity().get().setModelPurchase(new ModelPurchase(
                            json.getJSONArray("purchaseData").getJSONObject(0).getString("std_name") ,
                            json.getJSONArray("purchaseData").getJSONObject(0).getString("std_price") ,
                            json.getJSONArray("purchaseData").getJSONObject(0).getString("user_email") ,
                            json.getJSONArray("purchaseData").getJSONObject(0).getString("purchase_date") ,
                            json.getJSONArray("purchaseData").getJSONObject(0).getString("expire_date") ,
                            json.getJSONArray("purchaseData").getJSONObject(0).getString("receipt") ,
                            json.getJSONArray("purchaseData").getJSONObject(0).getString("payment_mode") ,
                            json.getJSONArray("purchaseData").getJSONObject(0).getString("study_mode") ,
                            json.getJSONArray("purchaseData").getJSONObject(0).getString("purchase_id")
                    ));
                    // Reached only when all nine fields of purchaseData[0] have parsed; further
                    // array entries are ignored. An empty array throws at getJSONObject(0), so
                    // neither the purchase nor the user account is stored.
                    getParentActivity().get().getApplicationSahas().setModelUser(json.getJSONObject("userAccData"));
                }
            } catch (Exception e) {
                // Parse errors are only logged, and control still falls through to
                // setupCourseDashBoard because a reply was received.
                e.printStackTrace();
            }
            setupCourseDashBoard();
        }
    }

    private void setupCourseDashBoard() {
        // A non-null purchase model, whether set just now or on an earlier run, marks the standard
        // as bought.
        if (getParentActivity().get().getModelPurchase() != null) {
            //The standard is purchased
            getParentActivity().get().getBtnCourse().setText("PURCHASE INFO");
            // This flag must be set before AsyncSubjects starts at the end of this method, because
            // that task's onPreExecute builds the demo adapters only when the flag is false.
            getParentActivity().get().setCoursePurchased(true);
            getParentActivity().get().getButtonWhatsapp().setVisibility(View.VISIBLE);
            // The listener reads the purchase model when clicked, not now, so the dialog shows the
            // dates held at click time.
            getParentActivity().get().getBtnCourse().setOnClickListener(view -> {
                new DialogAlert(getParentActivity().get())
                        .showImg(R.drawable.material_receipt)
                        .setTitle("Purchase Information")
                        .setDescription("This Course was Purchased on <b>" + getParentActivity().get().getModelPurchase().getPurchaseDate() + "</b>\n" + "This Course Will be expired on " + getParentActivity().get().getModelPurchase().getExpireDate())
                        .setBtnText("Download Receipt")
                        .setDismissible(true)
                        .setRunnableOnDismiss(() -> {
                            // DialogAlert runs this only from its button, so closing the dialog
                            // with Back or a touch outside opens no receipt.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The receipt URL is built from the purchase id, and the PDF is opened
                            // by whichever app the system resolves for ACTION_VIEW with
                            // application/pdf.
                            intent.setDataAndType(Uri.parse(getParentActivity().get().getApplicationSahas().getUtils().getReceiptsServerAddress(getParentActivity().get().getModelPurchase().getPurchaseId())), "application/pdf");
                            // FLAG_ACTIVITY_NO_HISTORY keeps the viewer out of the back stack once
                            // the user leaves it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            getParentActivity().get().startActivity(intent);
                        })
                        .show();
            });

        } else {
            //The standard is not purchased
            getParentActivity().get().getBtnCourse().setText("BUY");
            getParentActivity().get().getButtonWhatsapp().setVisibility(View.GONE);
            getParentActivity().get().setCoursePurchased(false);
            getParentActivity().get().getBtnCourse().setOnClickListener(view -> {
                // Buying happens in the activity's bottom sheet; this button only expands it.
                getParentActivity().get().getBottomSheetPurchaseCourse().setState(BottomSheetBehavior.STATE_EXPANDED);
            });

        }
        // Both branches end here. The subject request body is std_name and combo_id from the
        // activity's standard model, each passed through encodeString and joined with "&", and the
        // same WeakReference is handed on so both tasks work on one activity.
        new AsyncSubjects(getParentActivity()).execute(getParentActivity().get().getApplicationSahas().getUtils().encodeString("std_name", getParentActivity().get().getModelStandard().getStdName()) + "&" + getParentActivity().get().getApplicationSahas().getUtils().encodeString("combo_id", getParentActivity().get().getModelStandard().getComboId()));
    }

}
