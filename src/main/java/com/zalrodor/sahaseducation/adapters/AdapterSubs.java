/*
 * Lists the subjects of a standard and ties each row to two actions on the parent standard
 * activity. While the course is not purchased, a demo link loads that subject's demo videos, PDFs
 * and audios into the parent's three demo adapters and expands its bottom sheet; once purchased,
 * the link is hidden. Tapping the subject image opens the subject activity with the subject model
 * and the purchase state. The parent is reached through a weak reference on every call, so it must
 * be alive whenever rows bind or are tapped.
 */
package com.zalrodor.sahaseducation.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityStd;
import com.zalrodor.sahaseducation.activities.ActivitySubject;
import com.zalrodor.sahaseducation.models.ModelSubject;
import com.zalrodor.sahaseducation.viewholders.ViewHolderSub;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AdapterSubs extends RecyclerView.Adapter<ViewHolderSub>
{
    private WeakReference<ActivityStd> parentActivity ;
    private ArrayList<ModelSubject> subArrayList ;

    /**
     * custom constructor for adapterSubs
     */
    public AdapterSubs(ActivityStd parent , ArrayList<ModelSubject> subArrayList)
    {
        // The constructor builds the weak reference itself, so this adapter holds the activity
        // only weakly.
        this.setActivityParent(new WeakReference<>(parent));
        this.setSubArrayList(subArrayList);
    }

    /**
     * getters setters
     */
    public WeakReference<ActivityStd> getParentActivity() {
        return parentActivity;
    }
    public void setActivityParent(WeakReference<ActivityStd> parentActivity) {
        this.parentActivity = parentActivity;
    }

    public ArrayList<ModelSubject> getSubArrayList() {
        return subArrayList;
    }
    public void setSubArrayList(ArrayList<ModelSubject> subArrayList) {
        this.subArrayList = subArrayList;
    }
    /* ****************************************************************** */

    @Override
    public ViewHolderSub onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderSub(LayoutInflater.from(this.getParentActivity().get()).inflate(R.layout.raw_sub , parent , false));
    }

    @Override
    public void onBindViewHolder(ViewHolderSub holder, int position) {
        //------------------------------------------------------------// loading image using Picasso
        Picasso.get().load(this.getParentActivity().get().getApplicationSahas().getUtils().getThumbnailServerAddress()+this.getSubArrayList().get(position).getSubImg())
                .placeholder(R.drawable.progress_animation).into(holder.getImgSub());
        //----------------------------------------------------------------------// setting data
        holder.getTvSubTitle().setText(this.getSubArrayList().get(position).getSubName());
        holder.getTvSubDesc().setText(this.getSubArrayList().get(position).getSubDesc());
        // The chapter count is joined with a fixed suffix, so 12 becomes "12 Chapters".
        holder.getTvChapterCount().setText(this.getSubArrayList().get(position).getChapCount()+ " Chapters");
        // Purchase state is read on each bind and decides whether the demo link gets a listener or
        // is removed from the layout.
        if(!this.getParentActivity().get().isCoursePurchased())
        {
            // view demo operation
            holder.getTvViewDemo().setOnClickListener((v)->{

                //setting adapters with demo data
                getParentActivity().get().getAdapterDemoVideos().setModelVideoArrayList(getSubArrayList().get(position).getDemoVideos());
                // Each demo adapter has its list replaced by reference with the tapped subject's
                // list; nothing here copies the lists.
                getParentActivity().get().getAdapterDemoPDFs().setModelPdfArrayList(getSubArrayList().get(position).getDemoPdfs());
                getParentActivity().get().getAdapterDemoAudios().setModelAudioArrayList(getSubArrayList().get(position).getDemoAudios());
                // showing bottom demo view
                getParentActivity().get().getBottomSheetDemoData().setState(BottomSheetBehavior.STATE_EXPANDED);
                // setting the video tab selected by default
                getParentActivity().get().getTabLayoutDemoSelection().getTabAt(2).select();
                // Selecting tab 2 first makes selecting tab 0 a real change, so tab 0's selection
                // listener fires even if it was already active; the layout therefore needs at
                // least three tabs.
                getParentActivity().get().getTabLayoutDemoSelection().getTabAt(0).select();

            });
        }else
            {
                //user has bought the course
                holder.getTvViewDemo().setVisibility(View.GONE);
            }
        //----------------------------------------------------------------------// onclick operations for user
        holder.getImgSub().setOnClickListener((v)->{
            // The subject travels as a Serializable under SUBDATA and the purchase state as a
            // boolean under USERAUTH, read from the parent at tap time.
            Intent intent = new Intent(this.getParentActivity().get(), ActivitySubject.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("SUBDATA",this.getSubArrayList().get(position));
            intent.putExtras(bundle);
            intent.putExtra("USERAUTH",this.getParentActivity().get().isCoursePurchased());
            this.getParentActivity().get().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return this.getSubArrayList().size();
    }
}
