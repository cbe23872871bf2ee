/*
 * Values are fixed at construction because there are no setters, and the sharable flag is
 * converted to a Boolean once.
 */
package com.zalrodor.sahaseducation.models;

import java.io.Serializable;

public class ModelPdf implements Serializable {
    private String pdfName;
    private String pdfDesc;
    private Boolean pdfSharable;
    private String pdfFile;

    public ModelPdf(String pdfName, String pdfDesc, String pdfSharable, String pdfFile) {
        this.pdfName = pdfName;
        this.pdfDesc = pdfDesc;
        // Only the exact string "1" gives true; "0", "true" or " 1" give false, and a null
        // argument throws NullPointerException.
        this.pdfSharable = pdfSharable.equals("1");
        this.pdfFile = pdfFile;
    }

    public String getPdfCacheFileName() {
        // Removes every whitespace character and lower-cases the rest, so "Unit 1 Notes.PDF"
        // becomes "unit1notes.pdf"; a null pdfFile throws.
        return getPdfFile().replaceAll("\\s", "").toLowerCase();
    }

    public String getPdfName() {
        return pdfName;
    }

    public String getPdfDesc() {
        return pdfDesc;
    }

    public Boolean getPdfSharable() {
        return pdfSharable;
    }

    public String getPdfFile() {
        return pdfFile;
    }

}
