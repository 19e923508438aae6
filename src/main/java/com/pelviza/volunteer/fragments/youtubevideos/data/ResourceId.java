package com.pelviza.volunteer.fragments.youtubevideos.data;

/**
 * The resourceId object of a Snippet; no caller reads its keys.
 */
public class ResourceId {
}
