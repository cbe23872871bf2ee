/*
 * Shows one subject's details and starts loading its chapter list. onCreate reads the subject from
 * the "SUBDATA" intent extra and a flag from "USERAUTH". onPostCreate runs after onCreate has
 * finished, so the model is already set when it binds the views, fills the image and texts from
 * that subject and starts AsyncChapters. Every view and value sits in a field behind a public
 * getter and setter, and the activity itself is what AsyncChapters receives.
 */
package com.zalrodor.sahaseducation.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.application.ApplicationSahas;
import com.zalrodor.sahaseducation.asyncs.AsyncChapters;
import com.zalrodor.sahaseducation.models.ModelSubject;
import com.squareup.picasso.Picasso;

public class ActivitySubject extends AppCompatActivity {

    private ApplicationSahas applicationSahas;
    private ModelSubject modelSubject;
    private ProgressBar pbChap;
    private RecyclerView rcvChap;
    private TextView tvStd, tvSub, tvSubDesc;
    private ImageView imgSub;

    /**
     * Copied from the "USERAUTH" intent extra in onCreate and read back through
     * isUserAuthorized().
     */
    private boolean isUserAuthorized;

    public boolean isUserAuthorized() {
        return isUserAuthorized;
    }

    public void setUserAuthorized(boolean userAuthorized) {
        isUserAuthorized = userAuthorized;
    }

    public ProgressBar getPbChap() {
        return pbChap;
    }

    public void setPbChap(ProgressBar pbChap) {
        this.pbChap = pbChap;
    }

    public RecyclerView getRcvChap() {
        return rcvChap;
    }

    public void setRcvChap(RecyclerView rcvChap) {
        this.rcvChap = rcvChap;
    }

    public TextView getTvStd() {
        return tvStd;
    }

    public void setTvStd(TextView tvStd) {
        this.tvStd = tvStd;
    }

    public TextView getTvSub() {
        return tvSub;
    }

    public void setTvSub(TextView tvSub) {
        this.tvSub = tvSub;
    }

    public TextView getTvSubDesc() {
        return tvSubDesc;
    }

    public void setTvSubDesc(TextView tvSubDesc) {
        this.tvSubDesc = tvSubDesc;
    }

    public ImageView getImgSub() {
        return imgSub;
    }

    public void setImgSub(ImageView imgSub) {
        this.imgSub = imgSub;
    }

    public ApplicationSahas getApplicationSahas() {
        return applicationSahas;
    }

    public void setApplicationSahas(ApplicationSahas applicationSahas) {
        this.applicationSahas = applicationSahas;
    }

    public ModelSubject getModelSubject() {
        return modelSubject;
    }

    public void setModelSubject(ModelSubject modelSubject) {
        this.modelSubject = modelSubject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject);
        setApplicationSahas((ApplicationSahas) getApplication());
        setSupportActionBar(findViewById(R.id.TB_SUB));
        // The subject must arrive as a Serializable extra under "SUBDATA", because onPostCreate
        // reads its fields without a null check.
        setModelSubject((ModelSubject) getIntent().getSerializableExtra("SUBDATA"));
        // Bundle.getBoolean returns false when "USERAUTH" is absent, but getExtras() itself must
        // not be null, which holds whenever SUBDATA was supplied.
        setUserAuthorized(getIntent().getExtras().getBoolean("USERAUTH"));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Views are looked up here, after onCreate has called setContentView, so every
        // findViewById sees the inflated activity_subject layout.
        setImgSub(findViewById(R.id.IMG_SUB));
        setTvStd(findViewById(R.id.TV_STD));
        setTvSub(findViewById(R.id.TV_SUB));
        setTvSubDesc(findViewById(R.id.TV_SUB_DESC));
        setPbChap(findViewById(R.id.PROGRESS_CHAP));
        setRcvChap(findViewById(R.id.RCV_CHAP));
        //Populate Imageview with Subject Image
        Picasso.get()
                .load(getApplicationSahas().getUtils().getThumbnailServerAddress() + getModelSubject().getSubImg())
                .placeholder(R.drawable.progress_animation)
                .into(getImgSub());
        //Populate Subject
        getTvStd().setText("Standard : " + getModelSubject().getStdName());
        getTvSub().setText("Subject : " + getModelSubject().getSubName());
        getTvSubDesc().setText(getModelSubject().getSubDesc());
        // The chapter list gets a vertical linear layout manager before the chapter request is
        // started.
        getRcvChap().setLayoutManager(new LinearLayoutManager(this));
        // AsyncChapters gets this activity and a single argument: the sub_id pair that
        // encodeString builds from the subject's id.
        new AsyncChapters(this).execute(
                getApplicationSahas().getUtils().encodeString("sub_id", getModelSubject().getSubId())
        );
    }
}
