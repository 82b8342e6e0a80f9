/*
 * Links a RoadLine with a start and an end Stop and an integer severity; the constructor leaves id
 * at 0.
 */
package app.model;

public class RoadSection {

    public int id;
    public RoadLine line;
    public Stop start;
    public Stop end;
    public int severity;

    public RoadSection(RoadLine line, Stop start, Stop end, String description, int severity) {
        this.line = line;
        this.start = start;
        this.end = end;
        this.severity = severity;
    }

    /**
     * The destination is the end stop; getSource below returns the start stop.
     */
    public Stop getDestination() {
        return end;
    }

    public RoadLine getRoadLine() {
        return line;
    }

    public int getId() {
        return id;
    }

    public int getSeverity() {
        return severity;
    }

    public Stop getSource() {
        return start;
    }
}
