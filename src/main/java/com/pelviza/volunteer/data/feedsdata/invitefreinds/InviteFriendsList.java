package com.pelviza.volunteer.data.feedsdata.invitefreinds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getGetInviteFriendsDetails: a status and the friends the user invited.
 */
public class InviteFriendsList {

    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("friends")
    @Expose
    private List<Friends> friends = null;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<Friends> getFriends() {
        return friends;
    }

    public void setFriends(List<Friends> friends) {
        this.friends = friends;
    }
}
