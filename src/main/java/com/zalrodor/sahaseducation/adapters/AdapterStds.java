/*
 * Fills the dashboard's list of standards. Each card gets responsive text sizes, a Picasso
 * thumbnail, a name, a subject count and a discounted price, and a tap opens the standard's own
 * activity with its model as an extra. The dashboard is held through a weak reference and
 * dereferenced on every create, bind and click, which assumes the activity is still alive at those
 * times. Prices and discounts arrive as strings and are parsed on each bind.
 */
package com.zalrodor.sahaseducation.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityDashboard;
import com.zalrodor.sahaseducation.activities.ActivityStd;
import com.zalrodor.sahaseducation.models.ModelStandard;
import com.zalrodor.sahaseducation.viewholders.ViewHolderStd;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AdapterStds extends RecyclerView.Adapter<ViewHolderStd> {

    private WeakReference<ActivityDashboard> parentActivity ;
    private ArrayList<ModelStandard> arrayListStd ;
    /**
     * this will be base constructor for adapterstd
     * @param activity
     * @param arrayListStd
     */
    public AdapterStds(ActivityDashboard activity , ArrayList<ModelStandard> arrayListStd)
    {
        // The constructor wraps the activity in a weak reference itself, so callers pass a plain
        // activity.
        this.setActivityParent(new WeakReference<>(activity));
        this.setArrayListStd(arrayListStd);
    }

    public ArrayList<ModelStandard> getArrayListStd() {
        return arrayListStd;
    }
    public void setArrayListStd(ArrayList<ModelStandard> arrayListStd) {
        this.arrayListStd = arrayListStd;
    }

    public WeakReference<ActivityDashboard> getParentActivity() {
        return parentActivity;
    }
    public void setActivityParent(WeakReference<ActivityDashboard> parentActivity) {
        this.parentActivity = parentActivity;
    }

    @Override
    public ViewHolderStd onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolderStd(LayoutInflater.from(this.getParentActivity().get()).inflate(R.layout.raw_std , parent , false));
    }

    @Override
    public void onBindViewHolder(ViewHolderStd holder, int position)
    {
        // setting responsive text sizes
        holder.getTvStdTitle().setTextSize(this.getParentActivity().get().getApplicationSahas().getResponsiveViewSize(6));
        // The title uses size step 6, while the subject count and price use step 5.
        holder.getTvSubCount().setTextSize(this.getParentActivity().get().getApplicationSahas().getResponsiveViewSize(5));
        holder.getTvStdPrice().setTextSize(this.getParentActivity().get().getApplicationSahas().getResponsiveViewSize(5));
        //------------------------------------------------------------// loading image using Picasso
        Picasso.get().load(this.getParentActivity().get().getApplicationSahas().getUtils().getThumbnailServerAddress()+this.getArrayListStd().get(position).getStdImg())
                .placeholder(R.drawable.progress_animation).into(holder.getImgStd());
        // setting data for respective widgets
        holder.getTvStdTitle().setText(this.getArrayListStd().get(position).getStdName());
        holder.getTvSubCount().setText(this.getArrayListStd().get(position).getSubCount());
        // Both the price and the discount strings must parse as floats; a non-numeric value throws
        // NumberFormatException during the bind.
        float price = Float.parseFloat(this.getArrayListStd().get(position).getStdPrice()); // curr price
        // A price of "500" with a discount of "20" gives a payable percent of 80, and the label
        // shows 400.0.
        float payablePercent = 100.0f-Float.parseFloat(this.getArrayListStd().get(position).getStdDisCount()); // percent payable after discount
        // The result is printed by String.valueOf with no rounding or currency formatting, so
        // fractional results can show several decimal digits.
        holder.getTvStdPrice().setText(String.valueOf((price*payablePercent)/100.0f));
        // on click operations
        holder.getCardStd().setOnClickListener((v)->{
            // Started from the dashboard activity, so no new-task flag is needed; the whole
            // standard model travels under STANDARDDATA.
            Intent intent = new Intent(this.getParentActivity().get() , ActivityStd.class);
            intent.putExtra("STANDARDDATA",this.getArrayListStd().get(position));
            this.getParentActivity().get().startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        return this.getArrayListStd().size();
    }
}
