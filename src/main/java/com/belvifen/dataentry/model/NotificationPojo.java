package com.belvifen.dataentry.model;

/**
 * One announcement: its title (shown in the slider) and its text (shown in the notification list).
 */
public class NotificationPojo {

    private String title;
    private String description;

    /**
     * Fields stay null until set. A null title or text shows as empty in the list.
     */
    public NotificationPojo() {
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
