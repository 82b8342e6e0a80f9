/*
 * Holds a stop's name and coordinates; the parser always fills both coordinates from required
 * fields, while the name may be null.
 */
package app.model;

/**
 * A named point on the map, one end of a road section.
 */
public class Stop {

    public String name;
    public double latitude;
    public double longitude;

    public Stop(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
