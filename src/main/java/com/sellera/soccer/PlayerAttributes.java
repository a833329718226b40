/*
 * Plain holder for a player's skill, speed and fitness values and an injured flag; a new instance
 * starts at zero and not injured, and the setters store values as given.
 */
package com.sellera.soccer;

public final class PlayerAttributes {

    private int skill;
    private int speed;
    private int fitness;
    private boolean injured;

    public final int getSkill() {
        return skill;
    }

    public final void setInjured(boolean injured) {
        this.injured = injured;
    }

    public final void setSkill(int skill) {
        this.skill = skill;
    }

    public final int getSpeed() {
        return speed;
    }

    public final void setSpeed(int speed) {
        this.speed = speed;
    }

    public final int getFitness() {
        return fitness;
    }

    public final void setFitness(int fitness) {
        this.fitness = fitness;
    }

    public final boolean isInjured() {
        return injured;
    }
}
