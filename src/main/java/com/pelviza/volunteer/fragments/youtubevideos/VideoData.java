package com.pelviza.volunteer.fragments.youtubevideos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video as it travels in a fragment's arguments, from FragYoutubeChannels to FragYoutubeVideos.
 */
public class VideoData implements Parcelable {

    private final String title;
    private final String videoId;
    private final String coverLink;
    private final String date;

    public VideoData(String title, String videoId, String coverLink, String date) {
        this.title = title;
        this.videoId = videoId;
        this.coverLink = coverLink;
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getCoverLink() {
        return coverLink;
    }

    public String getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(videoId);
        dest.writeString(coverLink);
        dest.writeString(date);
    }

    public static final Creator<VideoData> CREATOR = new Creator<VideoData>() {
        @Override
        public VideoData createFromParcel(Parcel in) {
            return new VideoData(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public VideoData[] newArray(int size) {
            return new VideoData[size];
        }
    };
}
