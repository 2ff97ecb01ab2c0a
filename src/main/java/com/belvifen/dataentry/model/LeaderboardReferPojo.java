/*
 * Holds one referral leaderboard row: first name, last name and coin count, all kept as strings
 * and set through the three-argument constructor or the setters.
 */
package com.belvifen.dataentry.model;

public class LeaderboardReferPojo {

    /**
     * coins is a String, so ordering rows by value needs it parsed to a number first.
     */
    private String first_name, last_name, coins;

    public LeaderboardReferPojo() {
    }

    public String getCoins() {
        return coins;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public LeaderboardReferPojo(String first_name, String last_name, String coins) {
        this.first_name = first_name;
        this.last_name = last_name;
        this.coins = coins;
    }
}
