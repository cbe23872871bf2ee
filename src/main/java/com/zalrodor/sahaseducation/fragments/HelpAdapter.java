/*
 * Fills a RecyclerView with question-and-answer cards built from a list of Model items. Each card
 * is inflated from raw_help and held in a HelpHolder. Tapping a card's arrow button opens or
 * closes its answer with an animated transition and swaps the arrow between the down and up
 * drawables.
 */
package com.zalrodor.sahaseducation.fragments;

import android.content.Context;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrodor.sahaseducation.R;

import java.util.ArrayList;

class HelpAdapter extends RecyclerView.Adapter<HelpHolder> {
    ArrayList<Model> arrayList;
    Context context;

    public HelpAdapter(ArrayList<Model> l, Context c)
    {
        // Keeps the caller's list itself, so later edits to it appear only after the adapter is
        // notified.
        arrayList = l;
        context = c;
    }

    @NonNull
    @Override
    public HelpHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.raw_help,parent,false);

        return new HelpHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final HelpHolder holder, final int position) {

        holder.questionTextView.setText(arrayList.get(position).getQuestionString());
        holder.answerTextView.setText(arrayList.get(position).getAnswerString());
        // A recycled holder may still show another entry's answer open, so each entry starts closed.
        holder.expandableView.setVisibility(View.GONE);
        holder.viewButton.setBackgroundResource(R.drawable.vector_down);

        // The listener captures the holder, not the position, so it acts on whichever entry that
        // holder shows when tapped.
        holder.viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.expandableView.getVisibility() == View.GONE)
                {
                    // beginDelayedTransition must be called before the visibility change so that
                    // AutoTransition animates the card's new layout.
                    TransitionManager.beginDelayedTransition(holder.cardView,new AutoTransition());
                    holder.expandableView.setVisibility(View.VISIBLE);
                    holder.viewButton.setBackgroundResource(R.drawable.vector_up);
                }
                else
                {
                    TransitionManager.beginDelayedTransition(holder.cardView,new AutoTransition());
                    holder.expandableView.setVisibility(View.GONE);
                    holder.viewButton.setBackgroundResource(R.drawable.vector_down);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list throws here, since the constructor does not check it.
        return arrayList.size();
    }
}
