/*
 * Fetches the chapters for one request value, passed as the task's first argument, and shows them
 * in the RecyclerView of ActivitySubject. The activity is held through a weak reference so the
 * pending task does not keep a closed screen alive. Its progress bar is shown before the request
 * and hidden after the reply is handled. A successful reply becomes a list of ModelChapter given
 * to a new AdapterChaps, while a null reply or a false task flag opens an error dialog.
 */
package com.zalrodor.sahaseducation.asyncs;

import android.os.AsyncTask;
import android.view.View;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivitySubject;
import com.zalrodor.sahaseducation.adapters.AdapterChaps;
import com.zalrodor.sahaseducation.dialogues.DialogAlert;
import com.zalrodor.sahaseducation.models.ModelChapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

public class AsyncChapters extends AsyncTask<String, Void, JSONObject> {

    private WeakReference<ActivitySubject> parentActivity;
    private ArrayList<ModelChapter> modelChapterArrayList;

    public AsyncChapters(ActivitySubject parentActivity) {
        setParentActivity(new WeakReference<>(parentActivity));
        setModelChapterArrayList(new ArrayList<>());
    }

    public WeakReference<ActivitySubject> getParentActivity() {
        return parentActivity;
    }

    public void setParentActivity(WeakReference<ActivitySubject> parentActivity) {
        this.parentActivity = parentActivity;
    }

    public ArrayList<ModelChapter> getModelChapterArrayList() {
        return modelChapterArrayList;
    }

    public void setModelChapterArrayList(ArrayList<ModelChapter> modelChapterArrayList) {
        this.modelChapterArrayList = modelChapterArrayList;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        getParentActivity().get().getPbChap().setVisibility(View.VISIBLE);
    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        JSONObject response = null;
        try {
            // strings[0] is forwarded as the request's second argument, so execute must be given
            // at least one value; a missing value or a cleared activity throws here, is caught,
            // and ends as a null reply.
            response = getParentActivity().get().getApplicationSahas().getUtils().requestAPIServer("getChaps.php", strings[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(JSONObject response) {
        super.onPostExecute(response);
        // The screen may be gone by the time the reply comes, and then there is nothing to show it on.
        if (getParentActivity().get() == null || getParentActivity().get().isDestroyed()) return;
        if (response == null) {
            new DialogAlert(getParentActivity().get()).showImg(R.drawable.material_failed).setTitle("Connection Failed")
                    .setDescription("Seems like we have trouble to connect with server , Please check your internet connectivity !").show();
        } else {
            try {
                // Any value other than a case-insensitive true shows response_msg in a Failed
                // dialog.
                if (Boolean.parseBoolean(response.getString("isTaskSuccess"))) {
                    // Every entry needs all five keys; a missing key throws, the catch skips the
                    // adapter, and the progress bar is still hidden below.
                    for (int i = 0; i < response.getJSONArray("chapData").length(); i++) {
                        getModelChapterArrayList().add(new ModelChapter(
                                response.getJSONArray("chapData").getJSONObject(i).getString("chap_id"),
                                response.getJSONArray("chapData").getJSONObject(i).getString("sub_id"),
                                response.getJSONArray("chapData").getJSONObject(i).getString("chap_name"),
                                response.getJSONArray("chapData").getJSONObject(i).getString("chap_sub_name"),
                                response.getJSONArray("chapData").getJSONObject(i).getString("quiz_mins")
                        ));
                    }
                    // A fresh adapter and list are made for each task, so each run replaces
                    // whatever chapters were shown.
                    getParentActivity().get().getRcvChap().setAdapter(new AdapterChaps(getParentActivity().get(), getModelChapterArrayList()));
                } else {
                    new DialogAlert(getParentActivity().get()).showImg(R.drawable.material_failed).setTitle("Failed").setDescription(response.getString("response_msg")).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The early return above skips this line, which does no harm since the activity is gone by
        // then.
        getParentActivity().get().getPbChap().setVisibility(View.GONE);
    }
}
