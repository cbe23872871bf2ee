/*
 * Renders each page of an already-open PdfRenderer into a bitmap and shows it in a recycler row
 * with a page label. The row count comes straight from the renderer. Each bind opens, draws and
 * closes one page, so a page is rasterized only when its row is bound. The viewer activity is held
 * weakly and must still be alive whenever rows are created or bound.
 */
package com.zalrodor.sahaseducation.adapters;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityPDfViewer;
import com.zalrodor.sahaseducation.viewholders.ViewHolderPdfPage;

import java.lang.ref.WeakReference;

public class AdapterPDfPages extends RecyclerView.Adapter<ViewHolderPdfPage>
{
    private WeakReference<ActivityPDfViewer> parentActivity ;
    private PdfRenderer pdfRenderer ;
    private Bitmap currentPdfPage ;

    public AdapterPDfPages(WeakReference<ActivityPDfViewer> parentActivity , PdfRenderer pdfRenderer) {
        this.setActivityParent(parentActivity);
        this.setPdfRenderer(pdfRenderer);
    }

    public PdfRenderer getPdfRenderer() {
        return pdfRenderer;
    }
    public void setPdfRenderer(PdfRenderer pdfRenderer) {
        this.pdfRenderer = pdfRenderer;
    }

    public WeakReference<ActivityPDfViewer> getParentActivity()
    {
        return parentActivity;
    }
    public void setActivityParent(WeakReference<ActivityPDfViewer> parentActivity) {
        this.parentActivity = parentActivity;
    }

    @Override
    public ViewHolderPdfPage onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolderPdfPage(LayoutInflater.from(getParentActivity().get()).inflate(R.layout.raw_pdf_page , parent , false));
    }

    @Override
    public void onBindViewHolder(ViewHolderPdfPage holder, int position)
    {
        try
        {
            holder.getTvPageNo().setText("Page : "+(position+1));
            PdfRenderer.Page renderPage = getPdfRenderer().openPage(position);
            // The pixel size scales the page's point size by screen density over 192 using integer
            // math. For example, a 612 by 792 page on a 480 dpi screen gives a 1530 by 1980
            // bitmap.
            currentPdfPage = Bitmap.createBitmap(getParentActivity().get().getResources().getDisplayMetrics().densityDpi*renderPage.getWidth()/192, getParentActivity().get().getResources().getDisplayMetrics().densityDpi*renderPage.getHeight()/192, Bitmap.Config.ARGB_8888);
            renderPage.render(currentPdfPage,null,null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            // The page must be closed before the next bind opens another, since the renderer
            // allows only one open page at a time.
            renderPage.close();
            holder.getImgPdfPage().setImageBitmap(currentPdfPage);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.getPdfRenderer().getPageCount();
    }
}
