/*
 * Follows a chapter's PDF from its row in ActivityContent into ActivityPDfViewer, checking five
 * things: the address the row passes, the download into the app cache, reuse of that cached file,
 * the download menu item and a missing file. PdfRenderer is replaced by ShadowPdfRenderer, which
 * reads the file it is given and only counts pages. The page rows therefore prove which bytes
 * reached the viewer. open waits for the progress dialog to close, so it returns only after the
 * load has finished.
 */
package com.zalrodor.sahaseducation.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import androidx.appcompat.widget.Toolbar;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityContent;
import com.zalrodor.sahaseducation.activities.ActivityPDfViewer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@Config(shadows = PdfViewerTest.ShadowPdfRenderer.class)
public class PdfViewerTest extends ContentTestBase {

    /**
     * The host has no PDF engine (PdfRenderer cannot open a document under Robolectric), so pages
     * are not rendered here. This renderer only counts the pages of the file it is handed, which
     * lets the tests check the hand-off of the downloaded file to the page list.
     */
    @Implements(PdfRenderer.class)
    public static class ShadowPdfRenderer {
        /**
         * Number of page markers the constructor found in the file, returned unchanged by
         * getPageCount.
         */
        private int pageCount;

        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws IOException {
            // ISO-8859-1 maps each byte to one char, so binary PDF data becomes a string without
            // decoding errors and the regex can scan the whole file.
            String pdf = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
            // Matches /Type /Page but not /Type /Pages, which marks a page tree. Limit -1 keeps
            // trailing empty pieces, so "x/Type /Page y/Type /Page" splits into three pieces and
            // gives a count of 2 even though the file ends on a marker.
            pageCount = pdf.split("/Type\\s*/Page(?!s)", -1).length - 1;
        }

        @Implementation
        protected int getPageCount() {
            return pageCount;
        }
    }

    /** The intent the chapter's PDF row starts. */
    private Intent pdfIntent(String subName, String chapName, String pdfName) throws Exception {
        ActivityContent content = openContent(subName, chapName);
        content.getChipPdfCount().performClick();
        return tapRow(content.getRcvContent(), pdfName);
    }

    /** The viewer, once AsyncPDF has finished. */
    private ActivityPDfViewer open(Intent intent) {
        ActivityPDfViewer viewer = Robolectric.buildActivity(ActivityPDfViewer.class, intent).setup().get();
        waitForProgress();
        return viewer;
    }

    private static boolean downloadShown(ActivityPDfViewer viewer) {
        return ((Toolbar) viewer.findViewById(R.id.TB_PDF)).getMenu().findItem(R.id.BTN_DOWNLOAD_PDF).isVisible();
    }

    @Test
    public void pdfIsDownloadedOnceIntoCacheAndHandedToPageList() throws Exception {
        Intent intent = pdfIntent("Physics", "Light", "Light Notes");
        // The row passes the link generateAudioDriveLink builds for light_notes.pdf.
        assertEquals(app.getUtils().generateAudioDriveLink("light_notes.pdf"), intent.getStringExtra("PDFPATH"));
        ActivityPDfViewer viewer = open(intent);
        File cached = new File(app.getCacheDir(), "light_notes.pdf");
        // The cache file, named after the PDF, must match the stub server's copy byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/light_notes.pdf")), Files.readAllBytes(cached.toPath()));
        // the cached file's two pages reach the page list (not drawn: see ShadowPdfRenderer)
        row(viewer.getPdfView(), "Page : 1");
        row(viewer.getPdfView(), "Page : 2");
        assertTrue(downloadShown(viewer));

        // a second opening reads the cached file and does not fetch it again
        assertTrue(cached.setLastModified(1000000000000L));
        ActivityPDfViewer again = open(intent);
        // setLastModified is asserted to succeed so an ignored call cannot make this check pass.
        // An unchanged time after the second open shows the viewer read the cached file instead of
        // writing it again.
        assertEquals(1000000000000L, cached.lastModified());
        row(again.getPdfView(), "Page : 2");
    }

    @Test
    public void downloadItemStartsDownloadOfThePdf() throws Exception {
        Intent intent = pdfIntent("Physics", "Light", "Light Notes");
        ActivityPDfViewer viewer = open(intent);
        ((Toolbar) viewer.findViewById(R.id.TB_PDF)).getMenu().performIdentifierAction(R.id.BTN_DOWNLOAD_PDF, 0);
        // Choosing the item is expected to show a Download dialog and queue exactly one
        // DownloadManager request for the PDF's own link.
        assertEquals("Download", dialogText(R.id.TV_TITLE));
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(intent.getStringExtra("PDFPATH"), shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void downloadItemHiddenWhenPdfNotSharable() throws Exception {
        // Electricity Notes is expected to open with the toolbar's download item hidden.
        ActivityPDfViewer viewer = open(pdfIntent("Physics", "Electricity", "Electricity Notes"));
        assertFalse(downloadShown(viewer));
    }

    @Test
    public void missingFileShowsFailureAndLeavesNoCacheFile() {
        // Built by hand, pointing at a file the stub server does not have.
        Intent intent = new Intent(app, ActivityPDfViewer.class).putExtra("PDFPATH", app.getUtils().generateAudioDriveLink("missing.pdf"))
                .putExtra("PDFAUTH", false).putExtra("PDFCACHENAME", "missing.pdf");
        open(intent);
        assertEquals("Failed", dialogText(R.id.TV_TITLE));
        // A failed fetch must leave no file under the cache name, since the first test shows an
        // existing cache file is opened instead of fetching again.
        assertFalse(new File(app.getCacheDir(), "missing.pdf").exists());
    }
}
