/*
 * Holds one Facebook page record that Gson parses from JSON, and binds each field to its key
 * through @SerializedName. Beyond getters and setters, the class offers two orderings by fan count
 * that run in opposite directions. compareTo sorts ascending, so Collections.sort(list) puts the
 * smallest page first. The static likeComparator sorts descending, so Collections.sort(list,
 * FbRes.likeComparator) puts the biggest page first. Both orderings unbox getFanCount(), so every
 * record in a sorted list needs a non-null fan count.
 */
package com.pelviza.volunteer.data.feedsdata.fbdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class FbRes implements Comparable<FbRes> {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("fbLink")
    @Expose
    private String fbLink;
    @SerializedName("photosCount")
    @Expose
    private Integer photosCount;
    @SerializedName("inchargeName")
    @Expose
    private String inchargeName;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("pageId")
    @Expose
    private String pageId;
    /**
     * Boxed Integer, so a missing "fanCount" key leaves this null. This is the only field that
     * either ordering reads.
     */
    @SerializedName("fanCount")
    @Expose
    private Integer fanCount;
    @SerializedName("inchargeFacebookLink")
    @Expose
    private String inchargeFacebookLink;
    @SerializedName("videosCount")
    @Expose
    private Integer videosCount;

    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("assemblyConstituency")
    @Expose
    private String assemblyConstituency;

    /**
     * Like the other counts, a missing key leaves this null rather than 0.
     */
    @SerializedName("postsCount")
    @Expose
    private Integer postsCount;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFbLink() {
        return fbLink;
    }

    public void setFbLink(String fbLink) {
        this.fbLink = fbLink;
    }

    public Integer getPhotosCount() {
        return photosCount;
    }

    public void setPhotosCount(Integer photosCount) {
        this.photosCount = photosCount;
    }

    public String getInchargeName() {
        return inchargeName;
    }

    public void setInchargeName(String inchargeName) {
        this.inchargeName = inchargeName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public Integer getFanCount() {
        return fanCount;
    }

    public void setFanCount(Integer fanCount) {
        this.fanCount = fanCount;
    }

    public String getInchargeFacebookLink() {
        return inchargeFacebookLink;
    }

    public void setInchargeFacebookLink(String inchargeFacebookLink) {
        this.inchargeFacebookLink = inchargeFacebookLink;
    }

    public Integer getVideosCount() {
        return videosCount;
    }

    public void setVideosCount(Integer videosCount) {
        this.videosCount = videosCount;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAssemblyConstituency() {
        return assemblyConstituency;
    }

    public void setAssemblyConstituency(String assemblyConstituency) {
        this.assemblyConstituency = assemblyConstituency;
    }

    /**
     * The natural order is ascending. A page with 10 fans compared against one with 20 returns -1,
     * so the 10-fan page sorts first. Equal counts return 0, so a stable sort keeps them in input
     * order. A null count on either side throws NullPointerException when it is unboxed for the
     * comparison.
     */
    @Override
    public int compareTo(com.pelviza.volunteer.data.feedsdata.fbdata.FbRes o) {

        if (this.getFanCount() < o.getFanCount()) {
            return -1;
        } else if (this.getFanCount() > o.getFanCount()) {
            return 1;
        } else {
            return 0;
        }

    }


    // orders by fan count, descending
    public static Comparator<FbRes> likeComparator = new
            Comparator<FbRes>() {

                // This reverses compareTo. With a=20 and b=10 it returns -1, which puts the 20-fan
                // page ahead. With a=10 and b=20 it returns 1. A null fan count on either side
                // throws, the same as in compareTo.
                @Override
                public int compare(com.pelviza.volunteer.data.feedsdata.fbdata.FbRes a,
                                   com.pelviza.volunteer.data.feedsdata.fbdata.FbRes b) {

                    if (a.getFanCount() > b.getFanCount()) {
                        return -1; //highest likes first
                    } else if (a.getFanCount() < b.getFanCount()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            };

    public Integer getPostsCount() {
        return postsCount;
    }

    public void setPostsCount(Integer postsCount) {
        this.postsCount = postsCount;
    }

}
