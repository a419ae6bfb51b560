/*
 * A Parcelable record of one weighed food, with getters and setters over package-visible fields
 * and parceling that extends KindEntity's. A Parcel is read back position by position, so
 * writeToParcel and the Parcel constructor must keep the same fields in the same order with the
 * same types. CREATOR builds instances from a Parcel through that constructor.
 */
package com.solbevio.mode;

import android.os.Parcel;

/**
 * One weighed food with the nutrients for its weight. Stored by FoodDB as a meal record and by
 * gson as an entry of the plate list.
 */
public class FoodEntity extends KindEntity {
    /**
     * Zero until set, as is every numeric field here.
     */
    int id;
    int mealType;
    String name;
    String icon;
    /**
     * Grams.
     */
    int weight;
    /**
     * The weight and unit as the scale or the user gave them.
     */
    String scaleWeight;
    /**
     * May be null, like the other strings; Parcel writes a null string and reads it back as null.
     */
    String displayUnit;
    /**
     * Calories and cholesterol are ints while fat, protein, fiber and carbonhydrate are floats.
     * Each parcel method uses the matching type, so changing a field's type means changing both
     * methods.
     */
    int calories;
    float fat;
    int cholesterol;
    float protein;
    float fiber;
    float carbonhydrate;
    long ts;
    int typeMode;

    public FoodEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMealType() {
        return mealType;
    }

    public void setMealType(int mealType) {
        this.mealType = mealType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getScaleWeight() {
        return scaleWeight;
    }

    public void setScaleWeight(String scaleWeight) {
        this.scaleWeight = scaleWeight;
    }

    public String getDisplayUnit() {
        return displayUnit;
    }

    public void setDisplayUnit(String displayUnit) {
        this.displayUnit = displayUnit;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public float getFat() {
        return fat;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    public int getCholesterol() {
        return cholesterol;
    }

    public void setCholesterol(int cholesterol) {
        this.cholesterol = cholesterol;
    }

    public float getProtein() {
        return protein;
    }

    public void setProtein(float protein) {
        this.protein = protein;
    }

    public float getFiber() {
        return fiber;
    }

    public void setFiber(float fiber) {
        this.fiber = fiber;
    }

    public float getCarbonhydrate() {
        return carbonhydrate;
    }

    public void setCarbonhydrate(float carbonhydrate) {
        this.carbonhydrate = carbonhydrate;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public int getTypeMode() {
        return typeMode;
    }

    public void setTypeMode(int typeMode) {
        this.typeMode = typeMode;
    }

    /**
     * The check flags of KindEntity go first, then the fields in the order the Parcel
     * constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass part goes first because the Parcel constructor calls super(in) before it
        // reads its own fields.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.id);
        dest.writeInt(this.mealType);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeInt(this.weight);
        dest.writeString(this.scaleWeight);
        dest.writeString(this.displayUnit);
        dest.writeInt(this.calories);
        dest.writeFloat(this.fat);
        dest.writeInt(this.cholesterol);
        dest.writeFloat(this.protein);
        dest.writeFloat(this.fiber);
        dest.writeFloat(this.carbonhydrate);
        dest.writeLong(this.ts);
        // A new field must be appended here and read at the same position in the Parcel
        // constructor, or every later value is read from the wrong bytes.
        dest.writeInt(this.typeMode);
    }

    protected FoodEntity(Parcel in) {
        super(in);
        this.id = in.readInt();
        this.mealType = in.readInt();
        this.name = in.readString();
        this.icon = in.readString();
        this.weight = in.readInt();
        this.scaleWeight = in.readString();
        this.displayUnit = in.readString();
        this.calories = in.readInt();
        this.fat = in.readFloat();
        this.cholesterol = in.readInt();
        this.protein = in.readFloat();
        this.fiber = in.readFloat();
        this.carbonhydrate = in.readFloat();
        this.ts = in.readLong();
        this.typeMode = in.readInt();
    }

    /**
     * Android finds this static field by the name CREATOR when unparceling. Outside this package
     * and its subclasses, it is the only way to reach the protected constructor.
     */
    public static final Creator<FoodEntity> CREATOR = new Creator<FoodEntity>() {
        @Override
        public FoodEntity createFromParcel(Parcel source) {
            return new FoodEntity(source);
        }

        @Override
        public FoodEntity[] newArray(int size) {
            // Returns an array of nulls for the Parcel to fill.
            return new FoodEntity[size];
        }
    };
}
