package com.solbevio.mode;

/**
 * One nutrient row: title, value and unit. The value is kept as given, so whole calories show
 * without decimals.
 */
public class NutritionEntity {
    String title;
    Object value;
    String unit;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
