/*
 * Fetches the subject list of the current standard from getSubs.php and shows it in the activity's
 * subject RecyclerView. onPreExecute shows a non-cancelable progress dialog and wires the subject
 * adapter the first time. When the course is not marked purchased, it also sets up the demo list
 * with new empty video, PDF and audio adapters. doInBackground posts the encoded body built by
 * AsyncStandardsAuth and yields null on any exception. onPostExecute turns each subData entry,
 * with its demoVideos, demoPdfs and demoAudios arrays, into a ModelSubject in this task's own
 * list, which loadSubjectList then hands to the adapter.
 */
package com.zalrodor.sahaseducation.asyncs;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityStd;
import com.zalrodor.sahaseducation.adapters.AdapterAuds;
import com.zalrodor.sahaseducation.adapters.AdapterPdfs;
import com.zalrodor.sahaseducation.adapters.AdapterSubs;
import com.zalrodor.sahaseducation.adapters.AdapterVids;
import com.zalrodor.sahaseducation.dialogues.DialogAlert;
import com.zalrodor.sahaseducation.dividers.DividerVertical;
import com.zalrodor.sahaseducation.models.ModelAudio;
import com.zalrodor.sahaseducation.models.ModelPdf;
import com.zalrodor.sahaseducation.models.ModelSubject;
import com.zalrodor.sahaseducation.models.ModelVideo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

public class AsyncSubjects extends AsyncTask<String, Void, JSONObject> {
    private DialogAlert dialogAlert;
    /**
     * Shared with the AsyncStandardsAuth that started this task; get() may return null once the
     * activity is collected, which onPostExecute checks.
     */
    private WeakReference<ActivityStd> parentActivity;
    private ProgressDialog progressDialog;
    /**
     * Filled only in onPostExecute; each task starts with a new empty list, so one run never adds
     * to another's results.
     */
    private ArrayList<ModelSubject> subArrayList;

    public AsyncSubjects(WeakReference<ActivityStd> parentActivity) {
        setActivityParent(parentActivity);
        setDialogueAlert(new DialogAlert(getParentActivity().get()));
        setSubArrayList(new ArrayList<>());
    }

    public DialogAlert getDialogueAlert() {
        return dialogAlert;
    }

    public void setDialogueAlert(DialogAlert dialogueAlert) {
        this.dialogAlert = dialogueAlert;
    }

    public WeakReference<ActivityStd> getParentActivity() {
        return parentActivity;
    }

    public void setActivityParent(WeakReference<ActivityStd> parentActivity) {
        this.parentActivity = parentActivity;
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }


    public ArrayList<ModelSubject> getSubArrayList() {
        return subArrayList;
    }

    public void setSubArrayList(ArrayList<ModelSubject> subArrayList) {
        this.subArrayList = subArrayList;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        setProgressDialog(new ProgressDialog(getParentActivity().get()));
        // Not cancelable, so Back cannot hide the dialog while the list loads; onPostExecute
        // dismisses it.
        getProgressDialog().setCancelable(false);
        getProgressDialog().setTitle("Please Wait");
        getProgressDialog().setMessage("Loading Subject List !");
        getProgressDialog().show();

        // The subject adapter, layout manager and divider are set up only while the activity has
        // no adapter, so later runs reuse them and do not stack a second divider.
        if (getParentActivity().get().getAdapterSubs() == null) {
            getParentActivity().get().setAdapterSubs(new AdapterSubs(getParentActivity().get(), new ArrayList<>()));

            getParentActivity().get().getRcvSub().setLayoutManager(new LinearLayoutManager(getParentActivity().get()));
            //Add Divider to RecyclerView
            getParentActivity().get().getRcvSub().addItemDecoration(new DividerVertical(1 , 32));
            getParentActivity().get().getRcvSub().setAdapter(getParentActivity().get().getAdapterSubs());

        }

        //Setup the demo adapters of RecyclerViews in BottomSheet
        if (!getParentActivity().get().isCoursePurchased()) {
            //Setup Adapter for Standard Demo

            //Setup Adapter for Videos
            // A later run in the same activity keeps the divider it already has.
            if (getParentActivity().get().getRcvDemoData().getItemDecorationCount() == 0)
                getParentActivity().get().getRcvDemoData().addItemDecoration(new DividerVertical(1 , 32));
            // Each unpurchased run gives the demo RecyclerView a new layout manager and replaces
            // the three demo adapters stored on the activity with new empty ones.
            getParentActivity().get().getRcvDemoData().setLayoutManager(new LinearLayoutManager(getParentActivity().get()));
            // The demo adapters are built with the application object, not the activity.
            getParentActivity().get().setAdapterDemoVideos(new AdapterVids(getParentActivity().get().getApplicationSahas(), new ArrayList<>()));

            //Setup Adapter for PDF
            getParentActivity().get().setAdapterDemoPDFs(new AdapterPdfs(getParentActivity().get().getApplicationSahas(), new ArrayList<>()));

            //Setup Adapter for Audios
            getParentActivity().get().setAdapterDemoAudios(new AdapterAuds(getParentActivity().get().getApplicationSahas(), new ArrayList<>()));
        }
    }

    @Override
    protected JSONObject doInBackground(String... param) {
        try {
            // param[0] is the encoded std_name and combo_id body; any exception, including one
            // from a null activity, makes the task yield null.
            return getParentActivity().get().getApplicationSahas().getUtils().requestAPIServer("getSubs.php", param[0]);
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
        // After a null reply the alert is shown, and the list handed to the adapter below is still
        // empty.
        if (json == null) {
            //Cannot connect to API Server
            getDialogueAlert()
                    .showImg(R.drawable.material_failed)
                    .setTitle("Connection Failed")
                    .setDescription("Seems like we have trouble to connect with server , Please check your internet connectivity !")
                    .show();

        } else {
            try {
                // Only the text "true" in any case counts as success; otherwise no subjects are
                // parsed and the list stays empty.
                if (Boolean.parseBoolean(json.getString("isTaskSuccess"))) {
                    //Success
                    for (int i = 0; i < json.getJSONArray("subData").length(); i++) {
                        // New lists for each subject, so every ModelSubject holds only its own
                        // demo items.
                        ArrayList<ModelVideo> videos = new ArrayList<>();
                        ArrayList<ModelPdf> pdfs = new ArrayList<>();
                        ArrayList<ModelAudio> audios = new ArrayList<>();
                        // Each demo array must be present, even if empty; a missing key throws and
                        // stops parsing at this subject.
                        for (int j = 0; j < json.getJSONArray("subData").getJSONObject(i).getJSONArray("demoVideos").length(); j++) {
                            videos.add(new ModelVideo(
                                    json.getJSONArray("subData").getJSONObject(i).getJSONArray("demoVideos").getJSONObject(j).getString("vid_name") ,
                                    json.getJSONArray("subData").getJSONObject(i).getJSONArray("demoVideos").getJSONObject(j).getString("vid_desc") ,
                                    json.getJSONArray("subData").getJSONObject(i).getJSONArray("demoVideos").getJSONObject(j).getString("vid_mins") ,
                                    json.getJSONArray("subData").getJSONObject(i).getJSONArray("demoVideos").getJSONObject(j).getString("vid_file")
                            ));
                        }
                        for (int j = 0; j < json.getJSONArray("subData").getJSONObject(i).getJSONArray("demoPdfs").length(); j++) {
                            pdfs.add(new ModelPdf(
                                    json.getJSONArray("subData").getJSONObject(i).getJSONArray("demoPdfs").getJSONObject(j).getString("pdf_name") ,
                                    json.getJSONArray("subData").getJSONObject(i).getJSONArray("demoPdfs").getJSONObject(j).getString("pdf_desc") ,
                                    json.getJSONArray("subData").getJSONObject(i).getJSONArray("demoPdfs").getJSONObject(j).getString("pdf_sharable") ,
                                    json.getJSONArray("subData").getJSONObject(i).getJSONArray("demoPdfs").getJSONObject(j).getString("pdf_file")
                            ));
                        }
                        for (int j = 0; j < json.getJSONArray("subData").getJSONObject(i).getJSONArray("demoAudios").length(); j++) {
                            audios.add( new ModelAudio(
                                    json.getJSONArray("subData").getJSONObject(i).getJSONArray("demoAudios").getJSONObject(j).getString("aud_name") ,
                                    json.getJSONArray("subData").getJSONObject(i).getJSONArray("demoAudios").getJSONObject(j).getString("aud_desc") ,
                                    json.getJSONArray("subData").getJSONObject(i).getJSONArray("demoAudios").getJSONObject(j).getString("aud_mins") ,
                                    json.getJSONArray("subData").getJSONObject(i).getJSONArray("demoAudios").getJSONObject(j).getString("aud_file")
                            ));
                        }
                        // A subject is added only after all three of its demo arrays have parsed,
                        // and subjects added earlier stay in the list if a later one fails; for
                        // example, if the third entry lacks sub_img, the first two are still
                        // shown.
                        getSubArrayList().add(new ModelSubject(
                                json.getJSONArray("subData").getJSONObject(i).getString("sub_id") ,
                                json.getJSONArray("subData").getJSONObject(i).getString("std_name") ,
                                json.getJSONArray("subData").getJSONObject(i).getString("sub_name") ,
                                json.getJSONArray("subData").getJSONObject(i).getString("sub_desc") ,
                                json.getJSONArray("subData").getJSONObject(i).getString("sub_img") ,
                                json.getJSONArray("subData").getJSONObject(i).getString("chapCount") ,
                                videos ,
                                pdfs ,
                                audios
                        ));
                    }
                }
            } catch (Exception e) {
                // Errors are only logged, and the UI update below still runs with whatever was
                // parsed.
                e.printStackTrace();
            }
        }
        //Update UI
        loadSubjectList();
    }

    private void loadSubjectList() {
        // Runs after every reply that reaches this point, so after a null or failed reply the
        // adapter is given an empty list.
        getParentActivity().get().getAdapterSubs().setSubArrayList(getSubArrayList());
        // notifyDataSetChanged makes the RecyclerView rebind every row, since no per-item change
        // is tracked.
        getParentActivity().get().getAdapterSubs().notifyDataSetChanged();
    }


}
