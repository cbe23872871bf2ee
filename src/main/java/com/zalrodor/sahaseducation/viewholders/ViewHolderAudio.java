/*
 * Keeps the views of one audio row (name, time, description and the enclosing card) so a
 * RecyclerView adapter can fill them on each bind without searching the layout again.
 */
package com.zalrodor.sahaseducation.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrodor.sahaseducation.R;

public class ViewHolderAudio extends RecyclerView.ViewHolder {

    private TextView tvNameAud;
    private TextView tvTimeAud;
    private TextView tvDescAud;

    public TextView getTvNameAud() {
        return tvNameAud;
    }

    public void setTvNameAud(TextView tvNameAud) {
        this.tvNameAud = tvNameAud;
    }

    public TextView getTvTimeAud() {
        return tvTimeAud;
    }

    public void setTvTimeAud(TextView tvTimeAud) {
        this.tvTimeAud = tvTimeAud;
    }

    public TextView getTvDescAud() {
        return tvDescAud;
    }

    public void setTvDescAud(TextView tvDescAud) {
        this.tvDescAud = tvDescAud;
    }

    public View getCardCAud() {
        return cardCAud;
    }

    public void setCardCAud(View cardCAud) {
        this.cardCAud = cardCAud;
    }

    /**
     * The row's card as a plain View, typically the target an adapter uses for taps on the whole
     * row.
     */
    private View cardCAud;

    /**
     * Finds each view once by id in the inflated row. If the layout lacks one of these ids,
     * findViewById returns null and so does the matching getter.
     */
    public ViewHolderAudio(View itemView) {
        super(itemView);
        setTvNameAud(itemView.findViewById(R.id.TV_NAME_AUD));
        setTvTimeAud(itemView.findViewById(R.id.TV_TIME_AUD));
        setTvDescAud(itemView.findViewById(R.id.TV_DESC_AUD));
        setCardCAud(itemView.findViewById(R.id.CARD_AUD));
    }

}
