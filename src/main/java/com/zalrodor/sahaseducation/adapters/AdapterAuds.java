/*
 * Shows a list of audio models as cards with name, description and length, scaling text through
 * the application's responsive size helper, and opens the audio player when a card is tapped.
 * Inflation and starting the player both go through the application object rather than an
 * activity, so the player is launched from a non-activity context.
 */
package com.zalrodor.sahaseducation.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityAudioPlayer;
import com.zalrodor.sahaseducation.application.ApplicationSahas;
import com.zalrodor.sahaseducation.models.ModelAudio;
import com.zalrodor.sahaseducation.viewholders.ViewHolderAudio;

import java.util.ArrayList;

public class AdapterAuds extends RecyclerView.Adapter<ViewHolderAudio>
{
    private ApplicationSahas applicationSahas ;
    private ArrayList<ModelAudio> modelAudioArrayList ;

    public AdapterAuds(ApplicationSahas applicationSahas , ArrayList<ModelAudio> modelAudioArrayList)
    {
        this.setApplicationSahas(applicationSahas);
        this.setModelAudioArrayList(modelAudioArrayList);
    }

    public ApplicationSahas getApplicationSahas() {
        return applicationSahas;
    }
    public void setApplicationSahas(ApplicationSahas applicationSahas) {
        this.applicationSahas = applicationSahas;
    }

    public ArrayList<ModelAudio> getModelAudioArrayList() {
        return modelAudioArrayList;
    }
    public void setModelAudioArrayList(ArrayList<ModelAudio> modelAudioArrayList) {
        this.modelAudioArrayList = modelAudioArrayList;
    }

    @Override
    public ViewHolderAudio onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolderAudio(LayoutInflater.from(this.getApplicationSahas()).inflate(R.layout.raw_aud , parent , false));
    }

    @Override
    public void onBindViewHolder(ViewHolderAudio holder, int position)
    {
        // The name uses responsive size step 6 and the two smaller lines use step 5, each resolved
        // by the application on every bind.
        holder.getTvNameAud().setTextSize(this.getApplicationSahas().getResponsiveViewSize(6));
        holder.getTvDescAud().setTextSize(this.getApplicationSahas().getResponsiveViewSize(5));
        holder.getTvTimeAud().setTextSize(this.getApplicationSahas().getResponsiveViewSize(5));
        // data respective to view
        holder.getTvNameAud().setText(this.getModelAudioArrayList().get(position).getaudName());
        holder.getTvDescAud().setText(this.getModelAudioArrayList().get(position).getaudDesc());
        holder.getTvTimeAud().setText(this.getModelAudioArrayList().get(position).getaudMin());
        // onclick
        holder.getCardCAud().setOnClickListener((v)->{
            Intent intent = new Intent(this.getApplicationSahas(), ActivityAudioPlayer.class);
            // Needed because the activity is started from the application context, which has no
            // task of its own; without the flag startActivity fails.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The player receives a link built by the utils helper from the item's file name, not
            // the raw file name.
            intent.putExtra("AUDIOPATH" , this.getApplicationSahas().getUtils().generateAudioDriveLink(this.getModelAudioArrayList().get(position).getaudFile()));
            this.getApplicationSahas().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return this.getModelAudioArrayList().size();
    }
}
