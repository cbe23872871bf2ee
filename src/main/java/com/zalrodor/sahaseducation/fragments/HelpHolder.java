/*
 * Holds the views of one raw_help card. They are looked up once when the holder is built, so each
 * bind in HelpAdapter reuses them.
 */
package com.zalrodor.sahaseducation.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrodor.sahaseducation.R;

class HelpHolder extends RecyclerView.ViewHolder {
    Button viewButton;
    ConstraintLayout expandableView;
    CardView cardView;
    /**
     * questionTextView comes from the view with id name and answerTextView from answer. The fields
     * are package-private so HelpAdapter can read them directly.
     */
    TextView questionTextView,answerTextView;

    public HelpHolder(View itemView) {
        super(itemView);

        cardView = itemView.findViewById(R.id.cardView);
        viewButton = itemView.findViewById(R.id.arrowBtn);
        questionTextView = itemView.findViewById(R.id.name);
        answerTextView = itemView.findViewById(R.id.answer);
        expandableView = itemView.findViewById(R.id.expandableView);

    }
}
