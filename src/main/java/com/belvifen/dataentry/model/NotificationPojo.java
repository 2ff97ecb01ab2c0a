package com.belvifen.dataentry.model;

/**
 * One announcement, as shown in the slider.
 */
public class NotificationPojo {

    private String title;

    public NotificationPojo() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
