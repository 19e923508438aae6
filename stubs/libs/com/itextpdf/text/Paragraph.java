/*
 * Stand-in for iText 5's com.itextpdf.text.Paragraph: a paragraph of text, handed on to OpenPDF.
 */
package com.itextpdf.text;

public class Paragraph {

    public static final int ALIGN_CENTER = com.lowagie.text.Element.ALIGN_CENTER;

    final com.lowagie.text.Paragraph pdf;

    public Paragraph(String text) {
        pdf = new com.lowagie.text.Paragraph(text);
    }

    public void setAlignment(int alignment) {
        pdf.setAlignment(alignment);
    }
}
