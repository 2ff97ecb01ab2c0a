/*
 * Holds one row of statistics for a date: a total count plus total credit and total debit as ints,
 * set through the four-argument constructor or the setters.
 */
package com.belvifen.dataentry.model;

public class StatisticsPojo {

    private String date;
    private int total_count, total_credit, total_debit;

    public StatisticsPojo() {
    }

    public String getDate() {
        return date;
    }

    public int getTotal_count() {
        return total_count;
    }

    public int getTotal_credit() {
        return total_credit;
    }

    public int getTotal_debit() {
        return total_debit;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public void setTotal_credit(int total_credit) {
        this.total_credit = total_credit;
    }

    public void setTotal_debit(int total_debit) {
        this.total_debit = total_debit;
    }

    /**
     * Parameters run date, count, debit, credit, with debit before credit unlike the field order;
     * new StatisticsPojo(d, 5, 2, 3) sets total_debit to 2 and total_credit to 3.
     */
    public StatisticsPojo(String date, int total_count, int total_debit, int total_credit) {
        this.date = date;
        this.total_count = total_count;
        this.total_debit = total_debit;
        this.total_credit = total_credit;
    }
}
