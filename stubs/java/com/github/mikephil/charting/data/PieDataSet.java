// Stand-in for MPAndroidChart's PieDataSet (not served by the registries here): the slice values
// of a pie chart with their colours and value-text styling.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private List<Entry> yVals;
    private String label;
    /** Colours are copied, so a sub-list view of the caller's list stays safe to change later. */
    private List<Integer> colors = new ArrayList<Integer>();
    /** Gap between neighbouring slices, in degrees. */
    private float sliceSpace = 0f;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 17f;
    private Typeface valueTypeface;
    private boolean drawValues = true;

    public PieDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals == null ? new ArrayList<Entry>() : yVals;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    public int getEntryCount() {
        return yVals.size();
    }

    public String getLabel() {
        return label;
    }

    public void setSliceSpace(float degrees) {
        sliceSpace = Math.max(0f, degrees);
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTypeface(Typeface typeface) {
        valueTypeface = typeface;
    }

    public Typeface getValueTypeface() {
        return valueTypeface;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setColors(List<Integer> colors) {
        this.colors = new ArrayList<Integer>(colors);
    }

    public List<Integer> getColors() {
        return colors;
    }

    /** Colour of the entry at index; the colours repeat when there are fewer than entries. */
    public int getColor(int index) {
        if (colors.isEmpty()) {
            return Color.BLACK;
        }
        return colors.get(index % colors.size());
    }
}
