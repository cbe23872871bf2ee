/*
 * Shows one PDF. onCreate reads the URL, a sharing flag and a cache name from the launching
 * intent, and onPostCreate then passes the URL and cache name to AsyncPDF along with this
 * activity. When the user's secure-screen setting is on, the window blocks screenshots. A download
 * action, hidden unless the sharing flag is set, queues the same URL with the system
 * DownloadManager into the public Downloads folder.
 */
package com.zalrodor.sahaseducation.activities;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.application.ApplicationSahas;
import com.zalrodor.sahaseducation.asyncs.AsyncPDF;
import com.zalrodor.sahaseducation.dialogues.DialogAlert;

import java.util.Objects;

public class ActivityPDfViewer extends AppCompatActivity {
    private RecyclerView pdfView;
    private String urlPdf;
    private String pdfCacheName;

    public RecyclerView getPdfView() {
        return pdfView;
    }

    public void setPdfView(RecyclerView pdfView) {
        this.pdfView = pdfView;
    }

    private ApplicationSahas applicationSahas;

    public ApplicationSahas getApplicationSahas() {
        return applicationSahas;
    }

    public void setApplicationSahas(ApplicationSahas applicationSahas) {
        this.applicationSahas = applicationSahas;
    }

    public String getUrlPdf() {
        return urlPdf;
    }

    public void setUrlPdf(String urlPdf) {
        this.urlPdf = urlPdf;
    }

    public boolean isPdfAuth() {
        return pdfAuth;
    }

    public void setPdfAuth(boolean pdfAuth) {
        this.pdfAuth = pdfAuth;
    }

    /**
     * From the PDFAUTH extra; false hides the download menu entry.
     */
    private boolean pdfAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        setApplicationSahas((ApplicationSahas) getApplication());
        if (getApplicationSahas().getModelUser().getUserSecureScreen()) {
            // FLAG_SECURE stops screenshots and screen recording of this window and hides its
            // content in the recent-apps preview.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setSupportActionBar(findViewById(R.id.TB_PDF));

        // requireNonNull throws at once if the activity was started with no extras; a missing
        // PDFAUTH key reads as false.
        setUrlPdf(Objects.requireNonNull(getIntent().getExtras()).getString("PDFPATH"));
        setPdfAuth(getIntent().getExtras().getBoolean("PDFAUTH"));
        setPdfCacheName(Objects.requireNonNull(getIntent().getExtras()).getString("PDFCACHENAME"));
        setPdfView(findViewById(R.id.VIEWPDF));
    }

    public String getPdfCacheName() {
        return pdfCacheName;
    }

    public void setPdfCacheName(String pdfCacheName) {
        this.pdfCacheName = pdfCacheName;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pdf_reader, menu);
        // When the PDF is not sharable, the first menu item is hidden. This relies on it being
        // the download entry.
        if (!isPdfAuth()) {
            menu.getItem(0).setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so the URL and cache name read from the intent are already set.
        new AsyncPDF(this).execute(getUrlPdf(), getPdfCacheName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.BTN_DOWNLOAD_PDF) {
            new DialogAlert(this).showImg(R.drawable.material_success)
                    .setTitle("Download")
                    .setDescription("PDF Download has been Started , Pdf Will be saved to Downloads Directory !").show();

            // Downloads from the same URL the viewer was given.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(getUrlPdf()));
            // The file name is five random alphanumeric characters plus .pdf, so it is unrelated
            // to the document and repeated downloads get different names.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, getApplicationSahas().getUtils().getAlphaNumericString(5) + ".pdf");
            // The notification stays visible while downloading and after it completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            request.setMimeType("application/pdf");
            request.allowScanningByMediaScanner();
            // Allowed over mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            downloadManager.enqueue(request);
        }
        // Returns true for every item, so selections other than download are consumed without
        // action.
        return true;
    }
}
