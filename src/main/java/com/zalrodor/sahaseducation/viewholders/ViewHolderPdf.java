/*
 * Keeps the name and type labels and the card of one PDF list row, found once here so a
 * RecyclerView adapter can reuse them on every bind.
 */
package com.zalrodor.sahaseducation.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrodor.sahaseducation.R;

public class ViewHolderPdf extends RecyclerView.ViewHolder {

    private TextView tvNamePdf;
    private TextView tvTypePdf;

    public View getCardPdf() {
        return cardPdf;
    }

    public void setCardPdf(View cardPdf) {
        this.cardPdf = cardPdf;
    }

    private View cardPdf;

    public TextView getTvNamePdf() {
        return tvNamePdf;
    }

    public void setTvNamePdf(TextView tvNamePdf) {
        this.tvNamePdf = tvNamePdf;
    }

    public TextView getTvTypePdf() {
        return tvTypePdf;
    }

    public void setTvTypePdf(TextView tvTypePdf) {
        this.tvTypePdf = tvTypePdf;
    }

    /**
     * Lookups run once per holder. A layout without one of these ids leaves that field null.
     */
    public ViewHolderPdf(View itemView) {
        super(itemView);
        setTvNamePdf(itemView.findViewById(R.id.TV_NAME_PDF));
        setTvTypePdf(itemView.findViewById(R.id.TV_TYPE_PDF));
        setCardPdf(itemView.findViewById(R.id.CARD_PDF));
    }
}
