/*
 * A mutable message filter with an age range and a distance, each an int with a getter and a
 * setter. Nothing enforces that ageLeft is at most ageRight, and unset values read 0.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class MessageFilterBean implements Serializable {
    private int ageLeft;
    private int ageRight;
    private int distance;

    public int getAgeLeft() {
        return ageLeft;
    }

    public void setAgeLeft(int ageLeft) {
        this.ageLeft = ageLeft;
    }

    public int getAgeRight() {
        return ageRight;
    }

    public void setAgeRight(int ageRight) {
        this.ageRight = ageRight;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
