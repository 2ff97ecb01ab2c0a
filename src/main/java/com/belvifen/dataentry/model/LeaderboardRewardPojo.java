/*
 * Holds one reward leaderboard row: first name, last name and reward points, all kept as strings
 * and set through the three-argument constructor or the setters.
 */
package com.belvifen.dataentry.model;

public class LeaderboardRewardPojo {

    /**
     * reward_points is a String, so numeric comparison or summing needs it parsed first.
     */
    private String first_name, last_name, reward_points;

    public LeaderboardRewardPojo() {
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getReward_points() {
        return reward_points;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setReward_points(String reward_points) {
        this.reward_points = reward_points;
    }

    public LeaderboardRewardPojo(String first_name, String last_name, String reward_points) {
        this.first_name = first_name;
        this.last_name = last_name;
        this.reward_points = reward_points;
    }
}
