/*
 * Stand-in for iText 5's com.itextpdf.text.DocumentException: OpenPDF's failure to build the
 * document, as iText reports it.
 */
package com.itextpdf.text;

public class DocumentException extends Exception {

    public DocumentException(Exception cause) {
        super(cause);
    }
}
