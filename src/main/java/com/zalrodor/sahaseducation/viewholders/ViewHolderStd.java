/*
 * Keeps the views of one standard row, namely its card, image, title, price and subject-count
 * label, so a RecyclerView adapter can fill them on each bind without repeated lookups.
 */
package com.zalrodor.sahaseducation.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrodor.sahaseducation.R;

public class ViewHolderStd extends RecyclerView.ViewHolder {
    private TextView tvStdTitle;
    private TextView tvStdPrice;
    private TextView tvSubCount;
    private ImageView imgStd;

    public View getCardStd() {
        return cardStd;
    }

    public void setCardStd(View cardStd) {
        this.cardStd = cardStd;
    }

    /**
     * The whole row's card, held as a plain View.
     */
    private View cardStd;

    /**
     * Finds the five views once by id. The setters run in a different order from the field
     * declarations, but each lookup is independent, so the order has no effect. A missing id
     * leaves that field null.
     */
    public ViewHolderStd(View itemView) {
        super(itemView);
        setCardStd(itemView.findViewById(R.id.CARD_STD));
        setImgStd(itemView.findViewById(R.id.IMG_STD));
        setTvStdPrice(itemView.findViewById(R.id.TV_STD_PRICE));
        setTvStdTitle(itemView.findViewById(R.id.TV_STD_TITLE));
        setTvSubCount(itemView.findViewById(R.id.TV_SUB_COUNT));
    }

    public TextView getTvStdTitle() {
        return tvStdTitle;
    }

    public void setTvStdTitle(TextView tvStdTitle) {
        this.tvStdTitle = tvStdTitle;
    }

    public TextView getTvStdPrice() {
        return tvStdPrice;
    }

    public void setTvStdPrice(TextView tvStdPrice) {
        this.tvStdPrice = tvStdPrice;
    }

    public TextView getTvSubCount() {
        return tvSubCount;
    }

    public void setTvSubCount(TextView tvSubCount) {
        this.tvSubCount = tvSubCount;
    }

    public ImageView getImgStd() {
        return imgStd;
    }

    public void setImgStd(ImageView imgStd) {
        this.imgStd = imgStd;
    }
}
