/*
 * Shows one chapter's content. The ModelChapter from the CHAPDATA extra names the screen, and an
 * AsyncContent task is handed this activity and the chapter id as a form body. The public getters
 * and setters are how code outside this class, such as that task, reaches the list, the chips and
 * the adapters. Three chips swap one shared RecyclerView between the PDF, video and audio
 * adapters, so only one list shows at a time. The quiz button is made visible in
 * setModelQuestionArrayList, and it passes the chapter and the question list on to ActivityQuiz.
 */
package com.zalrodor.sahaseducation.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.multiuse.ActivityMultiUse;
import com.zalrodor.sahaseducation.adapters.AdapterAuds;
import com.zalrodor.sahaseducation.adapters.AdapterPdfs;
import com.zalrodor.sahaseducation.adapters.AdapterVids;
import com.zalrodor.sahaseducation.application.ApplicationSahas;
import com.zalrodor.sahaseducation.asyncs.AsyncContent;
import com.zalrodor.sahaseducation.models.ModelChapter;
import com.zalrodor.sahaseducation.models.ModelQuestion;

import java.util.ArrayList;

/**
 * Content of one chapter: PDFs, videos and audios, each list shown in one RecyclerView when its
 * count is tapped, and the chapter's quiz. Opened by AdapterChaps with SUBDATA and CHAPDATA.
 */
public class ActivityContent extends ActivityMultiUse {

    /**
     * Read once in onCreate and used for the title, the content request and the quiz intent.
     */
    private ModelChapter modelChapter;
    private RecyclerView rcvContent;
    private Chip chipPdfCount;
    private Chip chipVidCount;
    private Chip chipAudCount;
    private View btnQuiz;
    /**
     * These stay null until their setters run. A chip tapped before then passes null to
     * setAdapter, which leaves the list empty.
     */
    private AdapterPdfs adapterPdfs;
    private AdapterVids adapterVids;
    private AdapterAuds adapterAuds;
    /**
     * Sent as the QUEDATA extra. Both ArrayList and ModelQuestion are Serializable, which is what
     * lets the list go into the intent.
     */
    private ArrayList<ModelQuestion> modelQuestionArrayList;

    public RecyclerView getRcvContent() {
        return rcvContent;
    }

    public Chip getChipPdfCount() {
        return chipPdfCount;
    }

    public Chip getChipVidCount() {
        return chipVidCount;
    }

    public Chip getChipAudCount() {
        return chipAudCount;
    }

    public void setAdapterPdfs(AdapterPdfs adapterPdfs) {
        this.adapterPdfs = adapterPdfs;
    }

    public void setAdapterVids(AdapterVids adapterVids) {
        this.adapterVids = adapterVids;
    }

    public void setAdapterAuds(AdapterAuds adapterAuds) {
        this.adapterAuds = adapterAuds;
    }

    /**
     * The quiz control shows once the chapter's questions have arrived.
     */
    public void setModelQuestionArrayList(ArrayList<ModelQuestion> modelQuestionArrayList) {
        // This touches a view, so it has to be called on the main thread.
        this.modelQuestionArrayList = modelQuestionArrayList;
        btnQuiz.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        setApplicationSahas((ApplicationSahas) getApplication());
        if (getApplicationSahas().getModelUser().getUserSecureScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // The extra is required: without it modelChapter is null and the title line below fails.
        modelChapter = (ModelChapter) getIntent().getSerializableExtra("CHAPDATA");
        rcvContent = findViewById(R.id.RCV_CONTENT);
        chipPdfCount = findViewById(R.id.CHIP_PDF_COUNT);
        chipVidCount = findViewById(R.id.CHIP_VID_COUNT);
        chipAudCount = findViewById(R.id.CHIP_AUD_COUNT);
        btnQuiz = findViewById(R.id.BTN_QUIZ);
        ((TextView) findViewById(R.id.TV_CONTENT_CHAP)).setText(modelChapter.getChapName());

        // Each adapter keeps its own data, so switching back to an earlier list needs no new
        // request.
        chipPdfCount.setOnClickListener(v -> rcvContent.setAdapter(adapterPdfs));
        chipVidCount.setOnClickListener(v -> rcvContent.setAdapter(adapterVids));
        chipAudCount.setOnClickListener(v -> rcvContent.setAdapter(adapterAuds));
        // The question list is read when the button is clicked, so the intent carries whatever
        // list was set last.
        btnQuiz.setOnClickListener(v -> startActivity(new Intent(this, ActivityQuiz.class)
                .putExtra("CHAPDATA", modelChapter)
                .putExtra("QUEDATA", modelQuestionArrayList)));

        // Started last, after every view and listener is in place. Whatever the task hands back to
        // this activity then finds them set. The body is one pair: for chapter id 12 it reads
        // "chap_id=12".
        new AsyncContent(this).execute(getApplicationSahas().getUtils().encodeString("chap_id", modelChapter.getChapId()));
    }
}
