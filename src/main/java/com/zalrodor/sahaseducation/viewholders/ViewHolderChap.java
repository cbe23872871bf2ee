/*
 * Keeps the card, title and subtitle views of one chapter row, so a RecyclerView adapter can set a
 * chapter's text on each bind without looking the views up again.
 */
package com.zalrodor.sahaseducation.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrodor.sahaseducation.R;

public class ViewHolderChap extends RecyclerView.ViewHolder {

    private View cardChap;
    private TextView tvChapTitle;
    private TextView tvChapSubTitle;

    /**
     * The subtitle view is the one with the TV_CHAP_DESC id. A missing id leaves its field null,
     * since findViewById returns null.
     */
    public ViewHolderChap(View itemView) {
        super(itemView);
        setCardChap(itemView.findViewById(R.id.CARD_CHAP));
        setTvChapTitle(itemView.findViewById(R.id.TV_CHAP_TITILE));
        setTvChapSubTitle(itemView.findViewById(R.id.TV_CHAP_DESC));
    }

    public View getCardChap() {
        return cardChap;
    }

    public void setCardChap(View cardChap) {
        this.cardChap = cardChap;
    }

    public TextView getTvChapTitle() {
        return tvChapTitle;
    }

    public void setTvChapTitle(TextView tvChapTitle) {
        this.tvChapTitle = tvChapTitle;
    }

    public TextView getTvChapSubTitle() {
        return tvChapSubTitle;
    }

    public void setTvChapSubTitle(TextView tvChapSubTitle) {
        this.tvChapSubTitle = tvChapSubTitle;
    }
}
