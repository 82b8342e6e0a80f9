/*
 * Mutable model of one road line: its name and exit, two advisories, a priority used for ordering,
 * a last-updated string, inbound and outbound statuses, and northbound and southbound colours. The
 * setters skip null values, and setPriority skips 1000, so a partial update keeps whatever each
 * field held before.
 */
package app.model;

public class RoadLine implements Comparable{

    public String exitName;
    public String name;

    public Advisory primaryAdvisory;
    public Advisory secondaryAdvisory;
    public int priority;

    public String lastUpdated;
    public String inboundStatus;
    public String outboundStatus;
    public String northboundColor;
    public String southboundColor;

    public RoadLine(String name, String exitName) {
        this.name = name;
        this.exitName = exitName;
    }

    public String getExitName() {
        return exitName;
    }

    public String getNorthboundColor() {
        return northboundColor;
    }

    public String getInboundStatus() {
        return inboundStatus;
    }

    /**
     * Orders by ascending priority: priority 2 against 5 gives -3, so the line with 2 sorts first.
     * The argument is cast, so anything other than a RoadLine throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        int compare = ((RoadLine)o).getPriority();

        return this.priority - compare;
    }

    public Advisory getPrimaryAdvisory() {
        return primaryAdvisory;
    }

    public int getPriority() {
        return priority;
    }

    public String getName() {
        return name;
    }

    public String getSouthboundColor() {
        return southboundColor;
    }

    public String getOutboundStatus() {
        return outboundStatus;
    }

    public Advisory getSecondaryAdvisory() {
        return secondaryAdvisory;
    }
    public String getLastUpdated() {
        return lastUpdated;
    }
    /**
     * A null argument is ignored, so a status once set cannot be cleared through this setter; the
     * other object setters behave the same way.
     */
    public void setInboundStatus(String inboundStatus) {
        if(inboundStatus != null){this.inboundStatus = inboundStatus;}
    }

    public void setPrimaryAdvisory(Advisory primaryAdvisory) {
        if(primaryAdvisory != null){this.primaryAdvisory = primaryAdvisory;}
    }

    public void setNorthboundColor(String northboundColor) {
        if(northboundColor != null){this.northboundColor = northboundColor;}
    }

    /**
     * Passing 1000 leaves the current priority unchanged; the field starts at 0.
     */
    public void setPriority(int priority) {
        if(priority != 1000){this.priority = priority;}
    }

    public void setSouthboundColor(String southboundColor) {
        if(southboundColor != null){this.southboundColor = southboundColor;}
    }

    public void setOutboundStatus(String outboundStatus) {
        if(outboundStatus != null){this.outboundStatus = outboundStatus;}
    }

    public void setSecondaryAdvisory(Advisory secondaryAdvisory) {
        if(secondaryAdvisory != null){this.secondaryAdvisory = secondaryAdvisory;}
    }

    public void setLastUpdated(String lastUpdated) {
        if(lastUpdated != null){this.lastUpdated = lastUpdated;}
    }
}
