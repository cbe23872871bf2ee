/*
 * Keeps one PDF page row: a zoomable PhotoView for the page image and a label for its page number,
 * looked up once for reuse by a RecyclerView adapter.
 */
package com.zalrodor.sahaseducation.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.zalrodor.sahaseducation.R;

public class ViewHolderPdfPage extends RecyclerView.ViewHolder {
    private PhotoView imgPdfPage;
    private TextView tvPageNo;

    /**
     * Both views must exist in the row layout, or their getters return null.
     */
    public ViewHolderPdfPage(View itemView) {
        super(itemView);
        setImgPdfPage(itemView.findViewById(R.id.IMG_PDF_PAGE));
        setTvPageNo(itemView.findViewById(R.id.TV_PAGE_NO));
    }

    public TextView getTvPageNo() {
        return tvPageNo;
    }

    public void setTvPageNo(TextView tvPageNo) {
        this.tvPageNo = tvPageNo;
    }

    public PhotoView getImgPdfPage() {
        return imgPdfPage;
    }

    public void setImgPdfPage(PhotoView imgPdfPage) {
        this.imgPdfPage = imgPdfPage;
    }
}
