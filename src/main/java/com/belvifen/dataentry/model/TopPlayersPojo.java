package com.belvifen.dataentry.model;

/**
 * One row of the top players list: the username and the coins earned.
 */
public class TopPlayersPojo {

    private String username;
    /**
     * Unlike the other lists' coins, this is an int. It stays 0 if parsing fails before setCoins.
     */
    private int coins;

    public TopPlayersPojo() {
    }

    public String getUsername() {
        return username;
    }

    public int getCoins() {
        return coins;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }
}
