package com.solbevio.mode;

/**
 * One slice of a pie chart: its title and value.
 */
public class ChartValue {
    String title;
    float value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
