package com.belvifen.dataentry.model;

/**
 * One user referred by the signed-in user. Every field is the text the server sends; a missing
 * last name comes as "null".
 */
public class ReferralPojo {

    /**
     * All four are plain text. refer_date is never parsed, so its format is whatever the server
     * sends, and a JSON null arrives as "null".
     */
    private String fname, lname, refer_date, refer_status;

    /**
     * Fields stay null until the fragment sets them from the response.
     */
    public ReferralPojo() {
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getRefer_date() {
        return refer_date;
    }

    public String getRefer_status() {
        return refer_status;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public void setRefer_date(String refer_date) {
        this.refer_date = refer_date;
    }

    public void setRefer_status(String refer_status) {
        this.refer_status = refer_status;
    }
}
