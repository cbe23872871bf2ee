/*
 * Spaces the items of a grid RecyclerView with spanCount columns so that both outer edges and
 * every gap between columns get the same spacing, each row gets the spacing below it, and the
 * first row also gets it above.
 */
package com.zalrodor.sahaseducation.dividers;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DividerVertical extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private int position;

    /**
     * spanCount must not be 0, because the offsets take the position modulo it and divide by it.
     */
    public DividerVertical(int spanCount, int spacing) {
        setSpanCount(spanCount);
        setSpacing(spacing);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        setPosition(parent.getChildAdapterPosition(view));
        // A view with no adapter position (a negative value, such as one being removed) gets no
        // offsets at all.
        if (getPosition() >= 0) {
            // Split the horizontal spacing evenly between the columns of the grid
            int column = getPosition() % getSpanCount();
            // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right of 30/10, 20/20
            // and 10/30, so each inner gap is 10 + 20 = 30; the multiply runs before the integer
            // divide.
            outRect.left = getSpacing() - column * getSpacing() / getSpanCount();
            outRect.right = (column + 1) * getSpacing() / getSpanCount();

            if (getPosition() < getSpanCount())
                outRect.top = getSpacing();

            outRect.bottom = getSpacing();

        } else {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }
}
