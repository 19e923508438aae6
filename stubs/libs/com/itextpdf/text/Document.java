/*
 * Stand-in for iText 5's com.itextpdf.text.Document (iText 5 is not to be used here): the members
 * the app calls, handed on to OpenPDF's com.lowagie.text.Document, which writes the PDF.
 */
package com.itextpdf.text;

public class Document {

    /** The OpenPDF document that this one hands on to (read by PdfWriter). */
    public final com.lowagie.text.Document pdf = new com.lowagie.text.Document();

    public void open() {
        pdf.open();
    }

    public boolean addTitle(String title) {
        return pdf.addTitle(title);
    }

    public boolean add(Paragraph paragraph) throws DocumentException {
        try {
            return pdf.add(paragraph.pdf);
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    public void close() {
        pdf.close();
    }
}
