package app.model;

import android.text.TextUtils;

import java.util.ArrayList;

public class Route {

    public ArrayList<RoadSection> segments;
    public ArrayList<RoadLine> lines;
    public String name;
    public String color;
    public String title;

    /**
     * The colors argument is stored as the single color field.
     */
    public Route(String name, String colors, ArrayList<RoadSection> segments, ArrayList<RoadLine> lines, String title) {
        this.segments = segments;
        this.lines = lines;
        this.name = name;
        this.color = colors;
        this.title = title;
    }

    /**
     * An empty or null color becomes opaque white, "#FFFFFFFF". The field itself is overwritten,
     * so later reads also see white.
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

    public String getTitle() {
        return title;
    }
}
