/*
 * Plain mutable record of one food's nutrition row: ids, title and icon, energy in both kcal and
 * kj, macronutrients, cholesterol and sodium. It also stores three further ints, type_mode,
 * zdy_mode and sign_user, exactly as given. Unlike the other records in com.solbevio.mode it is
 * not Parcelable, and it holds no logic beyond getters, setters and a toString that prints every
 * field. Nothing converts between kcal and kj, so the two can disagree when set separately.
 */
package com.solbevio.mode;

public class LocalFoodEntity {
    /**
     * Fields are package-private, so classes in com.solbevio.mode can read and write them without
     * the accessors.
     */
    int food_id;
    int food_num;
    String food_title;
    String food_icon;
    /**
     * Shares its name with LocalCategoryEntity.sort_num, but nothing in either class links the two
     * values.
     */
    int sort_num;
    /**
     * kcal is a whole number while kj is a float, and neither is computed from the other.
     */
    int kcal;
    float kj;
    float protein;
    float fat;
    float carbohydrate;
    float bread;
    float fibre;
    /**
     * cholesterol and sodium are ints, so any fractional amount has to be rounded before it is
     * set.
     */
    int cholesterol;
    int sodium;
    int type_mode;
    int zdy_mode;
    int sign_user;

    /**
     * Lists all seventeen fields in declaration order for logging; nothing in this class parses
     * the string back.
     */
    @Override
    public String toString() {
        return "LocalFoodEntity{" +
                "food_id=" + food_id +
                ", food_num=" + food_num +
                ", food_title='" + food_title + '\'' +
                ", food_icon='" + food_icon + '\'' +
                ", sort_num=" + sort_num +
                ", kcal=" + kcal +
                ", kj=" + kj +
                ", protein=" + protein +
                ", fat=" + fat +
                ", carbohydrate=" + carbohydrate +
                ", bread=" + bread +
                ", fibre=" + fibre +
                ", cholesterol=" + cholesterol +
                ", sodium=" + sodium +
                ", type_mode=" + type_mode +
                ", zdy_mode=" + zdy_mode +
                ", sign_user=" + sign_user +
                '}';
    }

    public int getFood_id() {
        return food_id;
    }

    public void setFood_id(int food_id) {
        this.food_id = food_id;
    }

    public int getFood_num() {
        return food_num;
    }

    public void setFood_num(int food_num) {
        this.food_num = food_num;
    }

    public String getFood_title() {
        return food_title;
    }

    public void setFood_title(String food_title) {
        this.food_title = food_title;
    }

    public String getFood_icon() {
        return food_icon;
    }

    public void setFood_icon(String food_icon) {
        this.food_icon = food_icon;
    }

    public int getSort_num() {
        return sort_num;
    }

    public void setSort_num(int sort_num) {
        this.sort_num = sort_num;
    }

    /**
     * Returns the stored value as set, unlike CatererEntity, whose kcal getter recomputes a total.
     */
    public int getKcal() {
        return kcal;
    }

    public void setKcal(int kcal) {
        this.kcal = kcal;
    }

    public float getKj() {
        return kj;
    }

    public void setKj(float kj) {
        this.kj = kj;
    }

    public float getProtein() {
        return protein;
    }

    public void setProtein(float protein) {
        this.protein = protein;
    }

    public float getFat() {
        return fat;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    public float getCarbohydrate() {
        return carbohydrate;
    }

    public void setCarbohydrate(float carbohydrate) {
        this.carbohydrate = carbohydrate;
    }

    public float getBread() {
        return bread;
    }

    public void setBread(float bread) {
        this.bread = bread;
    }

    public float getFibre() {
        return fibre;
    }

    public void setFibre(float fibre) {
        this.fibre = fibre;
    }

    public int getCholesterol() {
        return cholesterol;
    }

    public void setCholesterol(int cholesterol) {
        this.cholesterol = cholesterol;
    }

    public int getSodium() {
        return sodium;
    }

    public void setSodium(int sodium) {
        this.sodium = sodium;
    }

    public int getType_mode() {
        return type_mode;
    }

    public void setType_mode(int type_mode) {
        this.type_mode = type_mode;
    }

    public int getZdy_mode() {
        return zdy_mode;
    }

    public void setZdy_mode(int zdy_mode) {
        this.zdy_mode = zdy_mode;
    }

    public int getSign_user() {
        return sign_user;
    }

    public void setSign_user(int sign_user) {
        this.sign_user = sign_user;
    }
}
