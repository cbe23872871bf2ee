/*
 * Lists the chapters of one subject and gates access to them on the parent subject activity's
 * authorization check. Rows show a title and subtitle with an arrow or lock icon. Tapping a row
 * either opens the content activity with the subject and chapter packed as serializable extras, or
 * shows a locked dialog. Authorization is read at bind time for the icon and again at tap time for
 * the action.
 */
package com.zalrodor.sahaseducation.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityContent;
import com.zalrodor.sahaseducation.activities.ActivitySubject;
import com.zalrodor.sahaseducation.dialogues.DialogAlert;
import com.zalrodor.sahaseducation.models.ModelChapter;
import com.zalrodor.sahaseducation.viewholders.ViewHolderChap;

import java.util.ArrayList;

public class AdapterChaps extends RecyclerView.Adapter<ViewHolderChap>
{
    private ActivitySubject parentActivity ;
    private ArrayList<ModelChapter> chapArrayList ;

    /**
     * initialize adapter with their parent activity and their set of data
     * @param activitySubject
     * @param chapArrayList
     */
    public AdapterChaps(ActivitySubject activitySubject , ArrayList<ModelChapter> chapArrayList)
    {
        this.setActivityParent(activitySubject);
        this.setChapArrayList(chapArrayList);
    }

    /* Functional methods */
    public ArrayList<ModelChapter> getChapArrayList() {
        return chapArrayList;
    }
    public void setChapArrayList(ArrayList<ModelChapter> chapArrayList) {
        this.chapArrayList = chapArrayList;
    }

    /* Object based methods */
    public ActivitySubject getParentActivity() {
        return parentActivity;
    }
    public void setActivityParent(ActivitySubject parentActivity) {
        this.parentActivity = parentActivity;
    }

    @Override
    public ViewHolderChap onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflates with the subject activity as context; attachToRoot stays false because the
        // recycler adds the view.
        return new ViewHolderChap(LayoutInflater.from(this.getParentActivity()).inflate(R.layout.raw_chap , parent , false));
    }

    @Override
    public void onBindViewHolder(ViewHolderChap holder, int position)
    {
        holder.getTvChapTitle().setText(this.getChapArrayList().get(position).getChapName());
        // The end-side drawable is an arrow when authorized and a lock otherwise; the other three
        // slots are 0, meaning no drawable.
        holder.getTvChapTitle().setCompoundDrawablesWithIntrinsicBounds(0,0,this.getParentActivity().isUserAuthorized()? R.drawable.vector_arrow_right : R.drawable.vector_lock,0);
        holder.getTvChapSubTitle().setText(this.getChapArrayList().get(position).getChapSubName());
        // The handler uses the position from this bind and re-checks authorization rather than
        // relying on the icon drawn earlier.
        holder.getCardChap().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getParentActivity().isUserAuthorized())
                {
                    Intent intent = new Intent(getParentActivity() , ActivityContent.class);
                    Bundle bundle = new Bundle();
                    // Both values go in through putSerializable, so the subject and chapter models
                    // must implement Serializable; the receiving side has to use the keys SUBDATA
                    // and CHAPDATA.
                    bundle.putSerializable("SUBDATA",getParentActivity().getModelSubject());
                    bundle.putSerializable("CHAPDATA",getChapArrayList().get(position));
                    intent.putExtras(bundle);
                    // Started from the activity itself, so no new-task flag is needed.
                    getParentActivity().startActivity(intent);
                }
                else {
                    // show user that course is not purchased
                    new DialogAlert(getParentActivity()).showImg(R.drawable.material_locked)
                            .setTitle("Not Accessible").setDescription("In order to show the content , you need to purchase the course !!!").show();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return this.getChapArrayList().size();
    }
}
