/*
 * Keeps the views of one video row (name, duration or time label, description, thumbnail image and
 * enclosing card) so a RecyclerView adapter can bind each video without fresh lookups.
 */
package com.zalrodor.sahaseducation.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrodor.sahaseducation.R;

public class ViewHolderVideo extends RecyclerView.ViewHolder {

    private TextView tvNameVid;
    private TextView tvTimeVid;
    private TextView tvDescVid;
    private ImageView imgVidThumb;

    public View getCardCVid() {
        return cardCVid;
    }

    public void setCardCVid(View cardCVid) {
        this.cardCVid = cardCVid;
    }

    /**
     * The row's card as a plain View, typically where a whole-row tap handler would be attached.
     */
    private View cardCVid;

    public TextView getTvDescVid() {
        return tvDescVid;
    }

    public void setTvDescVid(TextView tvDescVid) {
        this.tvDescVid = tvDescVid;
    }

    public TextView getTvNameVid() {
        return tvNameVid;
    }

    public void setTvNameVid(TextView tvNameVid) {
        this.tvNameVid = tvNameVid;
    }

    public TextView getTvTimeVid() {
        return tvTimeVid;
    }

    public void setTvTimeVid(TextView tvTimeVid) {
        this.tvTimeVid = tvTimeVid;
    }

    public ImageView getImgVidThumb() {
        return imgVidThumb;
    }

    public void setImgVidThumb(ImageView imgVidThumb) {
        this.imgVidThumb = imgVidThumb;
    }

    /**
     * Each view is found once by id when the holder is created. The thumbnail uses IMG_THUMB_VID
     * and the card uses CARD_VID. If the row layout lacks an id, that getter returns null.
     */
    public ViewHolderVideo(View itemView) {
        super(itemView);
        setTvNameVid(itemView.findViewById(R.id.TV_NAME_VID));
        setTvTimeVid(itemView.findViewById(R.id.TV_TIME_VID));
        setTvDescVid(itemView.findViewById(R.id.TV_DESC_VID));
        setImgVidThumb(itemView.findViewById(R.id.IMG_THUMB_VID));
        setCardCVid(itemView.findViewById(R.id.CARD_VID));
    }
}
