package com.pelviza.volunteer.data.feedsdata.rewardsdetails;

import java.io.Serializable;

/**
 * One row of the rewards lists: a name and number (an invited friend, or a task title), its status
 * and the points it earned. Built on the device, not read from JSON. Serializable so that
 * FragmentTabOne can keep its list in its arguments.
 */
public class RewardDetails implements Serializable {

    private String rewardName;
    private String rewardNumber;
    private String status;
    private int points;

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public String getRewardNumber() {
        return rewardNumber;
    }

    public void setRewardNumber(String rewardNumber) {
        this.rewardNumber = rewardNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}
