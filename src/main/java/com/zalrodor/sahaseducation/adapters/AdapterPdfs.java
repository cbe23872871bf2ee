/*
 * Presents PDF models as cards with name and description and, on tap, launches the PDF viewer
 * through the application context. Along with the file link, the viewer receives the item's
 * sharable flag and its cache file name as extras.
 */
package com.zalrodor.sahaseducation.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityPDfViewer;
import com.zalrodor.sahaseducation.application.ApplicationSahas;
import com.zalrodor.sahaseducation.models.ModelPdf;
import com.zalrodor.sahaseducation.viewholders.ViewHolderPdf;

import java.util.ArrayList;

public class AdapterPdfs extends RecyclerView.Adapter<ViewHolderPdf>
{
    private ApplicationSahas applicationSahas ;
    private ArrayList<ModelPdf> modelPdfArrayList ;

    public AdapterPdfs(ApplicationSahas applicationSahas , ArrayList<ModelPdf> modelPdfArrayList)
    {
        this.setApplicationSahas(applicationSahas);
        this.setModelPdfArrayList(modelPdfArrayList);
    }

    public ApplicationSahas getApplicationSahas() {
        return applicationSahas;
    }
    public void setApplicationSahas(ApplicationSahas applicationSahas) {
        this.applicationSahas = applicationSahas;
    }

    public ArrayList<ModelPdf> getModelPdfArrayList() {
        return modelPdfArrayList;
    }
    public void setModelPdfArrayList(ArrayList<ModelPdf> modelPdfArrayList) {
        this.modelPdfArrayList = modelPdfArrayList;
    }

    @Override
    public ViewHolderPdf onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolderPdf(LayoutInflater.from(this.getApplicationSahas()).inflate(R.layout.raw_pdf , parent , false));
    }

    @Override
    public void onBindViewHolder(ViewHolderPdf holder, int position)
    {
        // Name text uses responsive size step 6 and the description uses step 5, the same steps as
        // the audio rows.
        holder.getTvNamePdf().setTextSize(this.getApplicationSahas().getResponsiveViewSize(6));
        holder.getTvTypePdf().setTextSize(this.getApplicationSahas().getResponsiveViewSize(5));
        // data respective operations
        holder.getTvNamePdf().setText(this.getModelPdfArrayList().get(position).getPdfName());
        holder.getTvTypePdf().setText(this.getModelPdfArrayList().get(position).getPdfDesc());
        // onclick operations
        holder.getCardPdf().setOnClickListener((v)->{
            Intent intent = new Intent(this.getApplicationSahas(), ActivityPDfViewer.class);
            // The application is not an activity, so the new-task flag is needed for startActivity
            // to succeed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The link comes from the same utils generator the audio list uses, applied to the
            // item's file name.
            intent.putExtra("PDFPATH" , this.getApplicationSahas().getUtils().generateAudioDriveLink(this.getModelPdfArrayList().get(position).getPdfFile()));
            // PDFPATH, PDFAUTH and PDFCACHENAME are the keys the viewer has to read; renaming one
            // here breaks the hand-off.
            intent.putExtra("PDFAUTH",this.getModelPdfArrayList().get(position).getPdfSharable());
            intent.putExtra("PDFCACHENAME",this.getModelPdfArrayList().get(position).getPdfCacheFileName());
            this.getApplicationSahas().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return this.getModelPdfArrayList().size();
    }
}
