/*
 * Keeps the views of one subject row: its title, description, image, chapter-count label and
 * view-demo label. A RecyclerView adapter reuses them on each bind instead of searching the layout
 * again.
 */
package com.zalrodor.sahaseducation.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrodor.sahaseducation.R;

public class ViewHolderSub extends RecyclerView.ViewHolder {
    private TextView tvSubTitle;
    private TextView tvSubDesc;
    private ImageView imgSub;

    public TextView getTvChapterCount() {
        return tvChapterCount;
    }

    public void setTvChapterCount(TextView tvChapterCount) {
        this.tvChapterCount = tvChapterCount;
    }

    public TextView getTvViewDemo() {
        return tvViewDemo;
    }

    public void setTvViewDemo(TextView tvViewDemo) {
        this.tvViewDemo = tvViewDemo;
    }

    /**
     * Chapter-count and view-demo labels of the row. They are declared after their accessors but
     * filled in the constructor like the rest.
     */
    private TextView tvChapterCount;
    private TextView tvViewDemo;

    public TextView getTvSubTitle() {
        return tvSubTitle;
    }

    public void setTvSubTitle(TextView tvSubTitle) {
        this.tvSubTitle = tvSubTitle;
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

    /**
     * The title field is bound to the view with id TV_SUB_NAME, so a layout change must keep that
     * id for titles to show. Any id absent from the layout leaves its field null.
     */
    public ViewHolderSub(View itemView) {
        super(itemView);
        setTvSubTitle(itemView.findViewById(R.id.TV_SUB_NAME));
        setImgSub(itemView.findViewById(R.id.IMG_SUB));
        setTvSubDesc(itemView.findViewById(R.id.TV_SUB_DESC));
        setTvChapterCount(itemView.findViewById(R.id.TV_CHAPTER_COUNT));
        setTvViewDemo(itemView.findViewById(R.id.TV_VIEW_DEMO));
    }
}
