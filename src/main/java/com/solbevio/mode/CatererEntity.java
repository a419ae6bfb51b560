/*
 * Parcelable meal record holding a title, nutrient totals, two selection flags and a list of
 * FoodEntity items. getKcal does not return the stored kcal; it recomputes the sum of the foods'
 * calories and overwrites the field. The other nutrient getters return whatever was set.
 * writeToParcel and the Parcel constructor must move fields in the same order, with booleans as
 * one byte each and foods as a typed list rebuilt through FoodEntity.CREATOR.
 */
package com.solbevio.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CatererEntity implements Parcelable {
    /**
     * Fields are package-private, so classes in com.solbevio.mode can bypass the accessors,
     * including the kcal recomputation.
     */
    String title;
    int kcal;
    float fat;
    int cholesterol;
    float protein;
    float fiber;
    float carbonhydrate;
    boolean ischeck;
    boolean isCheckVisiabel;
    List<FoodEntity>foods;

    @Override
    public String toString() {
        return "CatererEntity{" +
                "title='" + title + '\'' +
                ", kcal=" + kcal +
                ", fat=" + fat +
                ", cholesterol=" + cholesterol +
                ", protein=" + protein +
                ", fiber=" + fiber +
                ", carbonhydrate=" + carbonhydrate +
                ", ischeck=" + ischeck +
                ", isCheckVisiabel=" + isCheckVisiabel +
                ", foods=" + foods +
                '}';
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

    public List<FoodEntity> getFoods() {
        return foods;
    }

    public void setFoods(List<FoodEntity> foods) {
        this.foods = foods;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getKcal() {
        // A value from setKcal lasts only until the next call here; with null foods the field
        // becomes 0.
        kcal = getFoodsKcal();
        return kcal;
    }


    /**
     * Sums getCalories over foods; for example, items of 120 and 80 give 200, and a null or empty
     * list gives 0.
     */
    private int getFoodsKcal() {
        int kcal = 0;
        if(foods == null){
            return 0;
        }
        for (FoodEntity entity:foods
             ) {
            kcal +=entity.getCalories();
        }
        return kcal;
    }

    public void setKcal(int kcal) {
        this.kcal = kcal;
    }

    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public boolean isCheckVisiabel() {
        return isCheckVisiabel;
    }

    public void setIsCheckVisiabel(boolean isCheckVisiabel) {
        this.isCheckVisiabel = isCheckVisiabel;
    }

    /**
     * Leaves foods and title null and every number zero until set.
     */
    public CatererEntity(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // Writes the field rather than getKcal, so the parcel carries whatever kcal last held.
        dest.writeInt(this.kcal);
        dest.writeFloat(this.fat);
        dest.writeInt(this.cholesterol);
        dest.writeFloat(this.protein);
        dest.writeFloat(this.fiber);
        dest.writeFloat(this.carbonhydrate);
        // Booleans travel as 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.ischeck ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCheckVisiabel ? (byte) 1 : (byte) 0);
        // A null list is marked as such, and createTypedArrayList returns null for it, so null
        // survives the round trip.
        dest.writeTypedList(this.foods);
    }

    /**
     * Reads in exactly the order writeToParcel writes; any added field needs a matching change in
     * both.
     */
    protected CatererEntity(Parcel in) {
        this.title = in.readString();
        this.kcal = in.readInt();
        this.fat = in.readFloat();
        this.cholesterol = in.readInt();
        this.protein = in.readFloat();
        this.fiber = in.readFloat();
        this.carbonhydrate = in.readFloat();
        this.ischeck = in.readByte() != 0;
        this.isCheckVisiabel = in.readByte() != 0;
        this.foods = in.createTypedArrayList(FoodEntity.CREATOR);
    }

    /**
     * Required by Parcelable so the platform can rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<CatererEntity> CREATOR = new Creator<CatererEntity>() {
        @Override
        public CatererEntity createFromParcel(Parcel source) {
            return new CatererEntity(source);
        }

        @Override
        public CatererEntity[] newArray(int size) {
            return new CatererEntity[size];
        }
    };
}
