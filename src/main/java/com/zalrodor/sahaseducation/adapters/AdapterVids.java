/*
 * Shows a list of video entries in a RecyclerView, one card per ModelVideo, with name,
 * description, time and a thumbnail that Picasso fetches using the video's file value. The
 * application object is the context for inflating rows, scaling text, loading the fallback
 * drawable and starting the player. Tapping a card opens ActivityVideoPlayer with that file value.
 * The list is held by reference, so a caller that changes it must notify the adapter itself.
 */
package com.zalrodor.sahaseducation.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityVideoPlayer;
import com.zalrodor.sahaseducation.application.ApplicationSahas;
import com.zalrodor.sahaseducation.models.ModelVideo;
import com.zalrodor.sahaseducation.viewholders.ViewHolderVideo;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterVids extends RecyclerView.Adapter<ViewHolderVideo> {

    private ApplicationSahas applicationSahas;
    private ArrayList<ModelVideo> modelVideoArrayList;

    public AdapterVids(ApplicationSahas applicationSahas, ArrayList<ModelVideo> modelVideoArrayList) {
        setApplicationSahas(applicationSahas);
        setModelVideoArrayList(modelVideoArrayList);
    }

    public ApplicationSahas getApplicationSahas() {
        return applicationSahas;
    }

    public void setApplicationSahas(ApplicationSahas applicationSahas) {
        this.applicationSahas = applicationSahas;
    }

    public ArrayList<ModelVideo> getModelVideoArrayList() {
        return modelVideoArrayList;
    }

    public void setModelVideoArrayList(ArrayList<ModelVideo> modelVideoArrayList) {
        this.modelVideoArrayList = modelVideoArrayList;
    }

    @NonNull
    @Override
    public ViewHolderVideo onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false lets the row take its layout params from the parent while RecyclerView
        // does the attaching itself.
        return new ViewHolderVideo(LayoutInflater.from(getApplicationSahas()).inflate(R.layout.raw_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderVideo holder, int position) {
        // Each size is the given unit times the screen density, so at a density of 3.0 the name
        // gets 18 and the other two fields get 15.
        holder.getTvNameVid().setTextSize(getApplicationSahas().getResponsiveViewSize(6));
        holder.getTvDescVid().setTextSize(getApplicationSahas().getResponsiveViewSize(5));
        holder.getTvTimeVid().setTextSize(getApplicationSahas().getResponsiveViewSize(5));

        holder.getTvNameVid().setText(getModelVideoArrayList().get(position).getVidName());
        holder.getTvDescVid().setText(getModelVideoArrayList().get(position).getVidDesc());
        holder.getTvTimeVid().setText(getModelVideoArrayList().get(position).getVidMin());

        // The URL is the image host path, then the video file value, then /0.jpg; the placeholder
        // shows until the load ends.
        Picasso.get().load("http://img.youtube.com/vi/" + getModelVideoArrayList().get(position).getVidFile() + "/0.jpg")
                .placeholder(R.drawable.progress_animation).into(holder.getImgVidThumb(), new Callback() {
            @Override
            public void onSuccess() {

            }

            // Only failure needs handling here: on success Picasso has already set the image, and
            // on failure the placeholder is swapped for the failed drawable.
            @Override
            public void onError(Exception e) {
                holder.getImgVidThumb().setImageDrawable(getApplicationSahas().getDrawable(R.drawable.material_failed));
            }
        });

        holder.getCardCVid().setOnClickListener(view -> {
            Intent intent = new Intent(getApplicationSahas(), ActivityVideoPlayer.class);
            // Starting an activity from the application context rather than from an activity
            // requires this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("VIDEOPATH", getModelVideoArrayList().get(position).getVidFile());
            getApplicationSahas().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return getModelVideoArrayList().size();
    }
}
