/*
 * Binds a list of alert models to recycler rows inflated from the alert layout. Each row shows a
 * title, a date, a description, a clock icon with an optional flag, and a thumbnail fetched with
 * Picasso. The owning fragment supplies the inflation context through its parent activity, and
 * through that activity the application object that gives the thumbnail server address. The list
 * is held by reference and read on every bind, so its size and contents must match what the
 * recycler was last told.
 */
package com.zalrodor.sahaseducation.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.fragments.FragmentAlerts;
import com.zalrodor.sahaseducation.models.ModelAlert;
import com.zalrodor.sahaseducation.viewholders.ViewHolderAlert;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterAlerts extends RecyclerView.Adapter<ViewHolderAlert>
{
    private FragmentAlerts fragmentAlerts ;
    private ArrayList<ModelAlert> modelAlertArrayList ;

    public AdapterAlerts(FragmentAlerts fragmentAlerts , ArrayList<ModelAlert> modelAlertArrayList ) {
        this.setModelAlertArrayList(modelAlertArrayList);
        this.setFragmentAlerts(fragmentAlerts);
    }

    public FragmentAlerts getFragmentAlerts() {
        return fragmentAlerts;
    }
    public void setFragmentAlerts(FragmentAlerts fragmentAlerts) {
        this.fragmentAlerts = fragmentAlerts;
    }

    public ArrayList<ModelAlert> getModelAlertArrayList() {
        return modelAlertArrayList;
    }
    public void setModelAlertArrayList(ArrayList<ModelAlert> modelAlertArrayList) {
        this.modelAlertArrayList = modelAlertArrayList;
    }

    @Override
    public ViewHolderAlert onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflates with the fragment's parent activity as context, and attachToRoot is false
        // because the recycler attaches the row itself.
        return new ViewHolderAlert(LayoutInflater.from(getFragmentAlerts().getParentActivity()).inflate(R.layout.raw_alert , parent , false));
    }

    @Override
    public void onBindViewHolder(ViewHolderAlert holder, int position)
    {
        holder.getTvTitle().setText(this.getModelAlertArrayList().get(position).getAlertTitle()) ;
        holder.getTvDate().setText(this.getModelAlertArrayList().get(position).getAlertDate()) ;
        // The clock always goes on the left. The right slot gets the flag icon only when the
        // trimmed flag equals "red" exactly, case included; otherwise 0 leaves that slot empty.
        // The flag must be non-null here.
        holder.getTvDate().setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_clock,0,this.getModelAlertArrayList().get(position).getAlertFlag().trim().equals("red")?R.drawable.vector_flag:0,0);
        holder.getTvDesc().setText(this.getModelAlertArrayList().get(position).getAlertDesc());
        // The image address is the thumbnail server address with the alert's image name appended.
        //------------------------------------------------------------// loading image using Picasso
        Picasso.get().load(getFragmentAlerts().getParentActivity().getApplicationSahas().getUtils().getThumbnailServerAddress()+this.getModelAlertArrayList().get(position).getAlertImg())
                .placeholder(R.drawable.progress_animation).into(holder.getImgAlert());
    }

    @Override
    public int getItemCount() {
        return this.getModelAlertArrayList().size();
    }
}
