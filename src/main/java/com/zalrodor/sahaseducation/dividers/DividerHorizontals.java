/*
 * Adds spacing around the items of a RecyclerView laid out as a row: each item gets the spacing on
 * its right, top and bottom, and the item at adapter position 0 also gets it on its left, so two
 * neighbouring items are split by one gap, not two.
 */
package com.zalrodor.sahaseducation.dividers;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DividerHorizontals extends RecyclerView.ItemDecoration {

    private int spacing;
    private int position;

    public DividerHorizontals(int spacing) {
        setSpacing(spacing);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base call clears outRect to zero, so every item after the first keeps a left offset
        // of 0.
        super.getItemOffsets(outRect, view, parent, state);

        setPosition(parent.getChildAdapterPosition(view));

        // Only the first item gets a leading gap, the rest share the right-side gap
        if (getPosition() == 0)
            outRect.left = getSpacing();

        outRect.right = getSpacing();
        outRect.top = getSpacing();
        outRect.bottom = getSpacing();

    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }
}
