package app.model;

/**
 * Raw Comparable: compareTo casts its argument, so only RoadLine instances can be compared.
 * Sorting is ascending by priority.
 */
public class RoadLine implements Comparable{

    public String sourceCode;
    public String sourceName;

    public Advisory primaryAdvisory;
    public Advisory secondaryAdvisory;
    public int priority;

    public String label;
    public String inboundStatus;
    public String outboundStatus;
    public String updatedAt;
    public String notes;

    public RoadLine(String name, String sourceCode) {
        this.sourceName = name;
        this.sourceCode = sourceCode;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getInboundStatus() {
        return inboundStatus;
    }

    @Override
    public int compareTo(Object o) {
        int compare = ((RoadLine)o).getPriority();

        // A lower priority sorts first. For example, 2 against 5 gives -3.
        return this.priority - compare;
    }

    public Advisory getPrimaryAdvisory() {
        return primaryAdvisory;
    }

    public int getPriority() {
        return priority;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getNotes() {
        return notes;
    }

    public String getOutboundStatus() {
        return outboundStatus;
    }

    public Advisory getSecondaryAdvisory() {
        return secondaryAdvisory;
    }
    public String getLabel() {
        return label;
    }
    /**
     * Every setter ignores null, so a field keeps its last non-null value and can never be cleared
     * through a setter.
     */
    public void setInboundStatus(String inboundStatus) {
        if(inboundStatus != null){this.inboundStatus = inboundStatus;}
    }

    public void setPrimaryAdvisory(Advisory primaryAdvisory) {
        if(primaryAdvisory != null){this.primaryAdvisory = primaryAdvisory;}
    }

    public void setUpdatedAt(String updatedAt) {
        if(updatedAt != null){this.updatedAt = updatedAt;}
    }

    public void setPriority(int priority) {
        // 1000 is ignored here the same way null is elsewhere: the priority stays as it was, or 0
        // if it was never set.
        if(priority != 1000){this.priority = priority;}
    }

    public void setNotes(String notes) {
        if(notes != null){this.notes = notes;}
    }

    public void setOutboundStatus(String outboundStatus) {
        if(outboundStatus != null){this.outboundStatus = outboundStatus;}
    }

    public void setSecondaryAdvisory(Advisory secondaryAdvisory) {
        if(secondaryAdvisory != null){this.secondaryAdvisory = secondaryAdvisory;}
    }

    public void setLabel(String label) {
        if(label != null){this.label = label;}
    }
}
