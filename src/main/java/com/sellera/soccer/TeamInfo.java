package com.sellera.soccer;

/**
 * A data class holding a number, name, count and label.
 */
public final class TeamInfo {

    /**
     * A plain mutable holder with no validation; any value is accepted, including null strings.
     */
    private int number;
    private String name;
    private int count;
    private String label;


    /**
     * @return Returns the number.
     */
    public final int getNumber() {
        return number;
    }
    /**
     * @param number The number to set.
     */
    public final void setNumber(final int number) {
        this.number = number;
    }

    /**
     * @return Returns the name.
     */
    public final String getName() {
        return name;
    }
    /**
     * @param name The name to set.
     */
    public final void setName(final String name) {
        this.name = name;
    }

    /**
     * @return Returns the count.
     */
    public final int getCount() {
        return count;
    }
    /**
     * @param count The count to set.
     */
    public final void setCount(final int count) {
        this.count = count;
    }

    /**
     * @return Returns the label.
     */
    public final String getLabel() {
        return label;
    }
    /**
     * @param label The label to set.
     */
    public final void setLabel(final String label) {
        this.label = label;
    }
}
