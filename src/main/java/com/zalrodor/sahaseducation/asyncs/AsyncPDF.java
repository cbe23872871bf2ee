/*
 * Downloads a PDF into the app cache on a background thread, or reuses a cached copy with the same
 * name, then shows it page by page in the viewer activity's list. Callers pass the download URL as
 * strings[0] and the cache file name as strings[1]. Only the name decides whether the cache is
 * reused. Cancelling the progress dialog closes the viewer activity. A failed download deletes its
 * partial file so that the cache check does not later return a broken copy, and onPostExecute
 * shows an alert when the file cannot be opened.
 */
package com.zalrodor.sahaseducation.asyncs;

import android.app.ProgressDialog;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityPDfViewer;
import com.zalrodor.sahaseducation.adapters.AdapterPDfPages;
import com.zalrodor.sahaseducation.dialogues.DialogAlert;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;

public class AsyncPDF extends AsyncTask<String, Void, File> {

    private DialogAlert dialogAlert;
    private WeakReference<ActivityPDfViewer> parentActivity;
    private ProgressDialog progressDialog;

    public AsyncPDF(ActivityPDfViewer parentActivity) {
        this.setActivityParent(new WeakReference<>(parentActivity));
        this.setDialogueAlert(new DialogAlert(this.getParentActivity().get()));
        this.setProgressDialog(new ProgressDialog(this.getParentActivity().get()));
    }

    public WeakReference<ActivityPDfViewer> getParentActivity() {
        return parentActivity;
    }

    public void setActivityParent(WeakReference<ActivityPDfViewer> parentActivity) {
        this.parentActivity = parentActivity;
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    private DialogAlert getDialogueAlert() {
        return dialogAlert;
    }

    private void setDialogueAlert(DialogAlert dialogAlert) {
        this.dialogAlert = dialogAlert;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.getProgressDialog().setTitle("Loading");
        this.getProgressDialog().setMessage("Please wait while Loading the PDF File , It can take few minutes , according to size of file and Internet Connectivity !");
        this.getProgressDialog().setCancelable(true);
        this.getProgressDialog().show();
        // The listener finishes the viewer activity; it is attached right after show(), before the
        // user can react to the dialog.
        this.getProgressDialog().setOnCancelListener(dialogInterface -> this.getParentActivity().get().finish());
    }

    @Override
    protected File doInBackground(String... strings) {
        File pdfForShow = null;
        try {
            // strings[1] is the cache key: an existing file under that name is returned without
            // any network request, whatever it contains.
            pdfForShow = new File(this.getParentActivity().get().getCacheDir(), strings[1]);
            if (pdfForShow.exists()) return pdfForShow;
            // The empty file is created first; if a later step throws, the outer catch deletes it.
            pdfForShow.createNewFile();
            URL url = new URL(strings[0]);
            URLConnection urlConnection = url.openConnection();
            urlConnection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows 2000)");
            urlConnection.setDoOutput(true);
            // The body is read from url.openStream and copied in chunks of up to 1024 bytes. Only
            // count bytes of each read are written, so a final read of, say, 300 bytes writes
            // exactly 300.
            try (BufferedInputStream buffInput = new BufferedInputStream(url.openStream()); OutputStream outputStream = new FileOutputStream(pdfForShow)) {
                byte[] bytes = new byte[1024];
                int count;
                while ((count = buffInput.read(bytes, 0, 1024)) != -1) {
                    outputStream.write(bytes, 0, count);
                }
            } catch (IOException e) {
                // After a failed copy the outer try still completes normally, so the partial file
                // must be removed here.
                e.printStackTrace();
                // Drop the incomplete download so the next attempt does not reuse it from cache
                pdfForShow.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Drop the empty file too, so the next attempt does not reuse it from cache
            if (pdfForShow != null) pdfForShow.delete();
        }
        // After a failed download the returned File names a deleted path, so opening it in
        // onPostExecute throws and the failure alert is shown.
        return pdfForShow;
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        this.getProgressDialog().dismiss();
        try {
            // Pages are stacked in a single vertical list.
            this.getParentActivity().get().getPdfView().setLayoutManager(new LinearLayoutManager(this.getParentActivity().get()));
            // The adapter gets the weak reference itself and a PdfRenderer over a read-only
            // descriptor of the downloaded or cached file.
            this.getParentActivity().get().getPdfView().setAdapter(new AdapterPDfPages(this.getParentActivity(), new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from opening the descriptor or building the renderer ends here,
            // including a file that is missing or is not a valid PDF.
            this.getDialogueAlert()
                    .showImg(R.drawable.material_failed)
                    .setTitle("Failed")
                    .setDescription("Failed to Open the PDF File ! please Check App Permissions !")
                    .show();
        }
    }
}
