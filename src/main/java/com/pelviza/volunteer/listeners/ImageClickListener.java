/*
 * Callback that passes the image URL string of a clicked image.
 */
package com.pelviza.volunteer.listeners;

public interface ImageClickListener {
    void clickOnImage(String imageUrl);
}
