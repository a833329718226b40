/*
 * Holds a player's first and last names as separate strings; both are null until set.
 */
package com.sellera.soccer;

public final class PlayerName {

    private String firstName;
    private String lastName;

    public final String getFirstName() {
        return firstName;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final String getLastName() {
        return lastName;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
