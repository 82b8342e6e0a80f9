/*
 * Holds one advisory's message, posting time and image address as read from the feed; any of them
 * may be null, because the parser passes null for absent keys.
 */
package app.model;

/**
 * A traffic advisory on a road line: its message, when it was posted and an image of it.
 */
public class Advisory {

    public String message;
    public String time;
    public String imageUrl;

    public Advisory(String message, String time, String imageUrl) {
        this.message = message;
        this.time = time;
        this.imageUrl = imageUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
