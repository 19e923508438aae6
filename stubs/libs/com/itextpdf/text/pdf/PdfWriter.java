/*
 * Stand-in for iText 5's com.itextpdf.text.pdf.PdfWriter: writes a Document to a stream, handed on
 * to OpenPDF's PdfWriter.
 */
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;

import java.io.OutputStream;

public class PdfWriter {

    private final com.lowagie.text.pdf.PdfWriter pdf;

    private PdfWriter(com.lowagie.text.pdf.PdfWriter pdf) {
        this.pdf = pdf;
    }

    public static PdfWriter getInstance(Document document, OutputStream os) throws DocumentException {
        try {
            return new PdfWriter(com.lowagie.text.pdf.PdfWriter.getInstance(document.pdf, os));
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    public void setPageEmpty(boolean pageEmpty) {
        pdf.setPageEmpty(pageEmpty);
    }
}
