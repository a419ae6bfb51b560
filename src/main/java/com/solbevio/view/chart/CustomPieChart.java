/*
 * Draws a non-interactive pie chart of ChartValue items, each slice sized as its percentage of the
 * total. setData shortens each title, converts values to percentages, makes sure enough colors
 * exist and hands both lists to setPieData, which styles the data set and installs it. Colors come
 * from four fixed entries followed by random ones added when there are more than four values. The
 * legend is hidden by a transparent text color and a zero form size.
 */
package com.solbevio.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.solbevio.mode.ChartValue;
import com.solbevio.view.AttrsHelper;
import com.solbevio.view.R;
import com.github.lzyzsd.randomcolor.RandomColor;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;
import java.util.List;

public class CustomPieChart extends PieChart {
    private ArrayList<Integer> colors = new ArrayList<Integer>();
    private AttrsHelper mAttrsHelper;
    private Context context;

    public CustomPieChart(Context context) {
        super(context);
        initChart(context);
    }

    public CustomPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChart(context);
    }

    public CustomPieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initChart(context);
    }

    private void initChart(Context context) {
        initColor();
        this.context = context;
        mAttrsHelper = new AttrsHelper(context);
        // A transparent hole of radius 30 with no translucent ring leaves an open center; touch is
        // off, so slices cannot be rotated or selected.
        setHoleColorTransparent(true);
        setDescription("");
        setTouchEnabled(false);
        setHoleRadius(30);
        setTransparentCircleRadius(0);
        setDrawCenterText(true);
        setDrawHoleEnabled(true);
        setRotationAngle(0);
        setUsePercentValues(true);
        getLegend().setTextColor(Color.TRANSPARENT);
        getLegend().setFormSize(0);
    }

    private void initColor() {
        colors.add(Color.parseColor("#c6da5f"));
        colors.add(Color.parseColor("#ff814c"));
        colors.add(Color.parseColor("#fed34c"));
        colors.add(Color.parseColor("#f6f6f6"));
    }

    public void setData(List<ChartValue> values) {
        if (values == null) {
            return;
        }
        ArrayList<String> xVals = new ArrayList<String>();
        float total = 0;
        for (ChartValue value : values) {
            String title = value.getTitle();
            // Keeps only the text before the first comma, then before the first "["; for example
            // "Rice, white [100g]" becomes "Rice" and "Milk [1L]" becomes "Milk ".
            if (title.contains(",")) {
                title = title.split(",")[0];
            }
            if(title.contains("[")){
                title = title.split("\\[")[0];
            }
            xVals.add(title);
            total = total + value.getValue();
        }

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < values.size(); i++) {
            // Each entry is its value's share of the total in percent, indexed by position: values
            // 30 and 10 give 75 and 25.
            yVals1.add(new Entry(values.get(i).getValue() * 100f / total, i));
        }
        // For n values above four, n - 4 random colors are appended, so the list holds at least n
        // entries for the subList taken in setPieData.
        if (values.size() > 4) {
            RandomColor randomColor = new RandomColor();
            int[] randomColors = randomColor.randomColor(values.size() - 4);
            for (int i = 0; i < randomColors.length; i++)
                colors.add(randomColors[i]);
        }
        setPieData(xVals, yVals1);
    }

    private void setPieData(ArrayList<String> xVals, ArrayList<Entry> yVals1) {
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(0f);
        dataSet.setValueTextColor(context.getResources().getColor(R.color.bgDarkGray1));
        dataSet.setValueTextSize(12);
        dataSet.setValueTypeface(setTypeface(AttrsHelper.GOTHIC));
        dataSet.setDrawValues(false);
        // Takes the first n colors, one per slice in order.
        dataSet.setColors(colors.subList(0,yVals1.size()));

        // instantiate pie data object now
        PieData data = new PieData(xVals, dataSet);
        setData(data);
    }

    /**
     * Maps an AttrsHelper typeface code to a font loaded from assets; any other code gives null.
     */
    public Typeface setTypeface(int typeface) {
        switch (typeface) {
            case AttrsHelper.GOTHIC:
                return mAttrsHelper.getGothicTypeface();
            case AttrsHelper.GOTHICB:
                return mAttrsHelper.getGothicbTypeface();
            default:
                return null;
        }
    }
}
