/*
 * Stand-in for iText 5's com.itextpdf.text.BaseColor: an RGB colour, handed on to OpenPDF.
 */
package com.itextpdf.text;

public class BaseColor {

    final java.awt.Color pdf;

    public BaseColor(int red, int green, int blue) {
        pdf = new java.awt.Color(red, green, blue);
    }
}
