/*
 * Plain holder for a route's name, colour, road sections, road lines and last-updated string,
 * storing each constructor argument as given.
 */
package app.model;

import android.text.TextUtils;

import java.util.ArrayList;

public class Route {

    public ArrayList<RoadSection> segments;
    public ArrayList<RoadLine> lines;
    public String name;
    public String color;
    public String lastUpdated;

    public Route(String name, String color, ArrayList<RoadSection> segments, ArrayList<RoadLine> lines, String lastUpdated) {
        this.segments = segments;
        this.lines = lines;
        this.name = name;
        this.color = color;
        this.lastUpdated = lastUpdated;
    }

    /**
     * A null or empty colour is replaced by opaque white and written back to the field, so later
     * calls return the same value.
     */
    public String getColor() {
        if(TextUtils.isEmpty(color)){
            color = "#FFFFFFFF";
        }
        return color;
    }

    public ArrayList<RoadLine> getLines() {
        return lines;
    }

    public String getName() {
        return name;
    }

    public ArrayList<RoadSection> getRoadSections() {
        return segments;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }
}
