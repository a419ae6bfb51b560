/*
 * Parcelable category record with an id, a number, a title, a mode and an icon string, all plain
 * fields with getters and setters. writeToParcel and the Parcel constructor move the five fields
 * in the fixed order int, int, string, int, string, and the two must stay in step. KEY is a public
 * string constant that other code can use to label an instance; nothing in this class reads it.
 */
package com.solbevio.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalCategoryEntity implements Parcelable {
    public static final String KEY = "LocalCategoryEntity";
    int sort_id;
    int sort_num;
    String sort_title;
    int type_mode;
    String sort_icon;

    @Override
    public String toString() {
        return "LocalCategoryEntity{" +
                "sort_id=" + sort_id +
                ", sort_num=" + sort_num +
                ", sort_title='" + sort_title + '\'' +
                ", type_mode=" + type_mode +
                ", sort_icon='" + sort_icon + '\'' +
                '}';
    }

    public int getSort_id() {
        return sort_id;
    }

    public void setSort_id(int sort_id) {
        this.sort_id = sort_id;
    }

    public int getSort_num() {
        return sort_num;
    }

    public void setSort_num(int sort_num) {
        this.sort_num = sort_num;
    }

    public String getSort_title() {
        return sort_title;
    }

    public void setSort_title(String sort_title) {
        this.sort_title = sort_title;
    }

    public int getType_mode() {
        return type_mode;
    }

    public void setType_mode(int type_mode) {
        this.type_mode = type_mode;
    }

    public String getSort_icon() {
        return sort_icon;
    }

    public void setSort_icon(String sort_icon) {
        this.sort_icon = sort_icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order identical to the Parcel constructor, because swapping two int writes
        // would not fail but would silently exchange their values.
        dest.writeInt(this.sort_id);
        dest.writeInt(this.sort_num);
        // writeString accepts null, so a missing title or icon comes back as null after reading.
        dest.writeString(this.sort_title);
        dest.writeInt(this.type_mode);
        dest.writeString(this.sort_icon);
    }
    /**
     * Ints start at 0 and strings at null until set.
     */
    public LocalCategoryEntity(){

    }

    protected LocalCategoryEntity(Parcel in) {
        this.sort_id = in.readInt();
        this.sort_num = in.readInt();
        this.sort_title = in.readString();
        this.type_mode = in.readInt();
        this.sort_icon = in.readString();
    }

    /**
     * Required static field through which the platform recreates instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<LocalCategoryEntity> CREATOR = new Parcelable.Creator<LocalCategoryEntity>() {
        @Override
        public LocalCategoryEntity createFromParcel(Parcel source) {
            return new LocalCategoryEntity(source);
        }

        @Override
        public LocalCategoryEntity[] newArray(int size) {
            return new LocalCategoryEntity[size];
        }
    };
}
