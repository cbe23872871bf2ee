/*
 * Fetches course content from the server off the main thread and fills the content screen with it.
 * onPreExecute prepares the list and shows a progress dialog. doInBackground sends the first
 * argument to getContent.php and turns any exception into a null reply. onPostExecute then reads
 * four independent sections (pamphlets, videos, audios, questions), each gated by its own success
 * flag. It appends each section to this task's lists and hands the lists to the activity. The
 * activity is held only weakly, so a pending task does not by itself keep a closed screen in
 * memory.
 */
package com.zalrodor.sahaseducation.asyncs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityContent;
import com.zalrodor.sahaseducation.adapters.AdapterAuds;
import com.zalrodor.sahaseducation.adapters.AdapterPdfs;
import com.zalrodor.sahaseducation.adapters.AdapterVids;
import com.zalrodor.sahaseducation.dialogues.DialogAlert;
import com.zalrodor.sahaseducation.dividers.DividerVertical;
import com.zalrodor.sahaseducation.models.ModelAudio;
import com.zalrodor.sahaseducation.models.ModelPdf;
import com.zalrodor.sahaseducation.models.ModelQuestion;
import com.zalrodor.sahaseducation.models.ModelVideo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

public class AsyncContent extends AsyncTask<String, Void, JSONObject> {
    /**
     * Weak so the task does not pin the activity; get() returns null once it has been collected,
     * which onPostExecute checks before touching the UI.
     */
    private WeakReference<ActivityContent> parentActivity;
    /**
     * These four lists start empty in the constructor and are only ever appended to. The same list
     * objects are passed to the adapters and the activity, not copies.
     */
    private ArrayList<ModelPdf> modelPdfArrayList;
    private ArrayList<ModelQuestion> questionArrayList;
    private ArrayList<ModelVideo> videoArrayList;
    private ArrayList<ModelAudio> audioArrayList;
    private ProgressDialog progressDialog;

    public ArrayList<ModelQuestion> getQuestionArrayList() {
        return questionArrayList;
    }

    public void setQuestionArrayList(ArrayList<ModelQuestion> questionArrayList) {
        this.questionArrayList = questionArrayList;
    }

    public ArrayList<ModelAudio> getAudioArrayList() {
        return audioArrayList;
    }

    public void setAudioArrayList(ArrayList<ModelAudio> audioArrayList) {
        this.audioArrayList = audioArrayList;
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public ArrayList<ModelPdf> getModelPdfArrayList() {
        return modelPdfArrayList;
    }

    public void setModelPdfArrayList(ArrayList<ModelPdf> modelPdfArrayList) {
        this.modelPdfArrayList = modelPdfArrayList;
    }

    public ArrayList<ModelVideo> getVideoArrayList() {
        return videoArrayList;
    }

    public void setVideoArrayList(ArrayList<ModelVideo> videoArrayList) {
        this.videoArrayList = videoArrayList;
    }

    public WeakReference<ActivityContent> getParentActivity() {
        return parentActivity;
    }

    public void setParentActivity(WeakReference<ActivityContent> parentActivity) {
        this.parentActivity = parentActivity;
    }

    /**
     * Creates the lists up front so the parsing loops in onPostExecute can add to them without
     * null checks.
     */
    public AsyncContent(ActivityContent activityContent) {
        this.setParentActivity(new WeakReference<>(activityContent));
        setVideoArrayList(new ArrayList<>());
        setModelPdfArrayList(new ArrayList<>());
        setQuestionArrayList(new ArrayList<>());
        setAudioArrayList(new ArrayList<>());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before the request is sent. The list gets its layout manager and
        // divider here, ahead of any adapter set after the reply.
        getParentActivity().get().getRcvContent().setLayoutManager(new LinearLayoutManager(getParentActivity().get()));
        getParentActivity().get().getRcvContent().addItemDecoration(new DividerVertical(1, 24));

        // The dialog is built from the activity at execution time and is dismissed only at the end
        // of onPostExecute.
        setProgressDialog(new ProgressDialog(getParentActivity().get()));
        getProgressDialog().setTitle("Please Wait");
        getProgressDialog().setMessage("Content is being fetched by application !");
        getProgressDialog().show();
    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        try {
            // Only strings[0] is used as the request argument. A failed request, or a collected
            // activity (get() giving null), raises an exception here and yields null, which
            // onPostExecute reports as a connection failure.
            return getParentActivity().get().getApplicationSahas().getUtils().requestAPIServer("getContent.php", strings[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        // The screen may be gone by the time the reply comes, and then there is nothing to show it on.
        if (getParentActivity().get() == null || getParentActivity().get().isDestroyed()) return;
        // A null reply shows the failure alert and skips all parsing, but still reaches the
        // dismiss at the end.
        if (jsonObject == null)
            new DialogAlert(getParentActivity().get())
                    .showImg(R.drawable.material_failed)
                    .setTitle("Connection Failed")
                    .setDescription("Seems like we have trouble to connect with server , Please check your internet connectivity !")
                    .show();
        else {
            try {
                // Each flag arrives as a string and parseBoolean is true only for "true" in any
                // letter case, so any other value skips that section. A missing flag key makes
                // getString throw, which jumps to the catch and skips every later section.
                if (Boolean.parseBoolean(jsonObject.getString("isTaskSuccessPdf"))) {
                    // Every element must carry all four string fields. A missing field throws
                    // mid-loop, leaving the items already added in the list and skipping the rest
                    // of the sections.
                    for (int i = 0; i < jsonObject.getJSONArray("pdfData").length(); i++) {
                        getModelPdfArrayList().add(
                                new ModelPdf(
                                        jsonObject.getJSONArray("pdfData").getJSONObject(i).getString("pdf_name"),
                                        jsonObject.getJSONArray("pdfData").getJSONObject(i).getString("pdf_desc"),
                                        jsonObject.getJSONArray("pdfData").getJSONObject(i).getString("pdf_sharable"),
                                        jsonObject.getJSONArray("pdfData").getJSONObject(i).getString("pdf_file")
                                )
                        );
                    }
                    // The count shown is the list size after the loop, e.g. three items give "3
                    // Pamphlet".
                    getParentActivity().get().getChipPdfCount().setText(getModelPdfArrayList().size() + " Pamphlet");
                    getParentActivity().get().setAdapterPdfs(new AdapterPdfs(getParentActivity().get().getApplicationSahas(), getModelPdfArrayList()));
                }

                if (Boolean.parseBoolean(jsonObject.getString("isTaskSuccessVid"))) {
                    for (int i = 0; i < jsonObject.getJSONArray("vidData").length(); i++) {
                        getVideoArrayList().add(
                                new ModelVideo(
                                        jsonObject.getJSONArray("vidData").getJSONObject(i).getString("vid_name"),
                                        jsonObject.getJSONArray("vidData").getJSONObject(i).getString("vid_desc"),
                                        jsonObject.getJSONArray("vidData").getJSONObject(i).getString("vid_mins"),
                                        jsonObject.getJSONArray("vidData").getJSONObject(i).getString("vid_file")
                                )
                        );
                    }
                    // Same pattern as the pamphlet section, with the video list feeding its own
                    // chip and adapter.
                    getParentActivity().get().getChipVidCount().setText(getVideoArrayList().size() + " videos");
                    getParentActivity().get().setAdapterVids(new AdapterVids(getParentActivity().get().getApplicationSahas(), getVideoArrayList()));
                }

                if (Boolean.parseBoolean(jsonObject.getString("isTaskSuccessAud"))) {
                    for (int i = 0; i < jsonObject.getJSONArray("audData").length(); i++) {
                        getAudioArrayList().add(
                                new ModelAudio(
                                        jsonObject.getJSONArray("audData").getJSONObject(i).getString("aud_name"),
                                        jsonObject.getJSONArray("audData").getJSONObject(i).getString("aud_desc"),
                                        jsonObject.getJSONArray("audData").getJSONObject(i).getString("aud_mins"),
                                        jsonObject.getJSONArray("audData").getJSONObject(i).getString("aud_file")
                                )
                        );
                    }
                    // Same pattern again for audios; each section's failure flag leaves its chip
                    // and adapter untouched.
                    getParentActivity().get().getChipAudCount().setText(getAudioArrayList().size() + " Audios");
                    getParentActivity().get().setAdapterAuds(new AdapterAuds(getParentActivity().get().getApplicationSahas(), getAudioArrayList()));
                }

                if (Boolean.parseBoolean(jsonObject.getString("isTaskSuccessQue"))) {

                    // Each question needs nine string fields, passed to ModelQuestion in this
                    // exact order.
                    for (int i = 0; i < jsonObject.getJSONArray("queData").length(); i++) {
                        getQuestionArrayList().add(
                                new ModelQuestion(
                                        jsonObject.getJSONArray("queData").getJSONObject(i).getString("que_id"),
                                        jsonObject.getJSONArray("queData").getJSONObject(i).getString("chap_id"),
                                        jsonObject.getJSONArray("queData").getJSONObject(i).getString("que_que"),
                                        jsonObject.getJSONArray("queData").getJSONObject(i).getString("que_o1"),
                                        jsonObject.getJSONArray("queData").getJSONObject(i).getString("que_o2"),
                                        jsonObject.getJSONArray("queData").getJSONObject(i).getString("que_o3"),
                                        jsonObject.getJSONArray("queData").getJSONObject(i).getString("que_o4"),
                                        jsonObject.getJSONArray("queData").getJSONObject(i).getString("que_ans"),
                                        jsonObject.getJSONArray("queData").getJSONObject(i).getString("que_ans_desc")
                                )
                        );
                    }
                    // Questions get no chip or adapter here; the activity just receives the filled
                    // list.
                    getParentActivity().get().setModelQuestionArrayList(getQuestionArrayList());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Outside the try, so the dialog closes after success, a null reply or a parse error
        // alike.
        getProgressDialog().dismiss();
    }
}
