/*
 * Keeps the four views of one alert row — title, date, description and image — so the same row can
 * be rebound to another alert as RecyclerView recycles it without searching the layout again. The
 * holder only stores references, and filling them with an alert's data is left to code outside the
 * class. If the row layout lacks one of the four ids, that getter returns null. The public
 * setters, also used by the constructor, let a view be swapped after construction.
 */
package com.zalrodor.sahaseducation.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrodor.sahaseducation.R;

/**
 * Holds the views of one alert row (raw_alert), looked up once when the holder is made.
 */
public class ViewHolderAlert extends RecyclerView.ViewHolder {

    private TextView tvTitle;
    private TextView tvDate;
    private TextView tvDesc;
    private ImageView imgAlert;

    public ViewHolderAlert(View itemView) {
        super(itemView);
        setTvTitle(itemView.findViewById(R.id.TV_ALERT_TITLE));
        setTvDate(itemView.findViewById(R.id.TV_ALERT_DATE));
        setTvDesc(itemView.findViewById(R.id.TV_ALERT_DESC));
        setImgAlert(itemView.findViewById(R.id.IMG_ALERT));
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    public TextView getTvDate() {
        return tvDate;
    }

    public void setTvDate(TextView tvDate) {
        this.tvDate = tvDate;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public void setTvDesc(TextView tvDesc) {
        this.tvDesc = tvDesc;
    }

    public ImageView getImgAlert() {
        return imgAlert;
    }

    public void setImgAlert(ImageView imgAlert) {
        this.imgAlert = imgAlert;
    }
}
