/*
 * Sends a course purchase request on a background thread and updates the standard activity with
 * the result. The caller supplies the weak reference to the activity, and the progress and alert
 * dialogs are built from it at construction. On success the purchase bottom sheet is collapsed,
 * the user model on the application object is replaced with the returned account data, the
 * activity refreshes its course details, and a dismissible alert shows the server's message. A
 * rejection shows that message in a failure alert, and a null response shows a connection alert.
 */
package com.zalrodor.sahaseducation.asyncs;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityStd;
import com.zalrodor.sahaseducation.dialogues.DialogAlert;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AsyncPurchaseCourse extends AsyncTask<String, Void, JSONObject> {

    private WeakReference<ActivityStd> parentActivity;
    private ProgressDialog progressDialog;
    private DialogAlert dialogAlert;

    /**
     * Takes the caller's weak reference as given.
     */
    public AsyncPurchaseCourse(WeakReference<ActivityStd> parentActivity) {
        this.setActivityParent(parentActivity);
        this.setProgressDialog(new ProgressDialog(this.getParentActivity().get()));
        this.setDialogueAlert(new DialogAlert(this.getParentActivity().get()));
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

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.getProgressDialog().setTitle("Please Wait");
        this.getProgressDialog().setMessage("Purchasing the Course");
        // setCancelable is not called, so the dialog keeps its default cancelable setting;
        // dismissing it does not stop the request.
        this.getProgressDialog().show();
    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        try {
            // strings[0] is the already-encoded request body. Any exception becomes null and is
            // reported as a connection failure.
            return this.getParentActivity().get().getApplicationSahas().getUtils().requestAPIServer("purchaseCourse.php", strings[0]);
        } catch (Exception e) {
            e.printStackTrace();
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
                // Only the string "true", in any letter case, counts as success; any other value
                // takes the failure branch below.
                if (Boolean.parseBoolean(jsonObject.getString("isTaskSuccess"))) {
                    // Steps run in this order: collapse the sheet, store the new account data,
                    // then refresh, so refreshCourseDetails runs after the application holds the
                    // updated user.
                    this.getParentActivity().get().getBottomSheetPurchaseCourse().setState(BottomSheetBehavior.STATE_COLLAPSED);
                    this.getParentActivity().get().getApplicationSahas().setModelUser(jsonObject.getJSONObject("userAccData"));
                    this.getParentActivity().get().refreshCourseDetails();
                    // Only this success alert is marked dismissible; the failure alerts keep
                    // whatever DialogAlert uses by default.
                    this.getDialogueAlert()
                            .showImg(R.drawable.material_success)
                            .setTitle("Course Purchased")
                            .setDescription(jsonObject.getString("response_msg"))
                            .setDismissible(true)
                            .show();
                } else {
                    this.getDialogueAlert()
                            .showImg(R.drawable.material_failed)
                            .setTitle("Course Purchase Failed")
                            .setDescription(jsonObject.getString("response_msg"))
                            .show();
                }
            } catch (Exception e) {
                // A missing key such as userAccData or response_msg ends here with the wait dialog
                // gone and no message shown.
                e.printStackTrace();
            }
        }
    }
}
