// Stand-in for MPAndroidChart's Legend (not served by the registries here): holds the legend's
// text colour and colour-form size. This stand-in chart does not draw a legend.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {
    private int textColor = Color.BLACK;
    private float formSize = 8f;

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public float getFormSize() {
        return formSize;
    }
}
