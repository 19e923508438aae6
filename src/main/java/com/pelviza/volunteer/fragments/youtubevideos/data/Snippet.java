/*
 * Gson-mapped wrapper holding only a nested ResourceId, read from the resourceId key. It stays
 * null when that key is absent.
 */
package com.pelviza.volunteer.fragments.youtubevideos.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Snippet {

    @SerializedName("resourceId")
    @Expose
    private ResourceId resourceId;

    public ResourceId getResourceId() {
        return resourceId;
    }

    public void setResourceId(ResourceId resourceId) {
        this.resourceId = resourceId;
    }

}
