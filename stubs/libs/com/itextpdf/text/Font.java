/*
 * Stand-in for iText 5's com.itextpdf.text.Font: a font of a standard family, handed on to OpenPDF.
 */
package com.itextpdf.text;

public class Font {

    public static final int BOLD = com.lowagie.text.Font.BOLD;

    public enum FontFamily {
        TIMES_ROMAN(com.lowagie.text.Font.TIMES_ROMAN);

        final int pdf;

        FontFamily(int pdf) {
            this.pdf = pdf;
        }
    }

    final com.lowagie.text.Font pdf;

    public Font(FontFamily family, float size) {
        pdf = new com.lowagie.text.Font(family.pdf, size);
    }

    public Font(FontFamily family, float size, int style, BaseColor color) {
        pdf = new com.lowagie.text.Font(family.pdf, size, style, color.pdf);
    }
}
