/*
 * Parcelable holder of just two selection flags, ischeck and isCheckVisiabel, each carried through
 * a Parcel as one byte.
 */
package com.solbevio.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class KindEntity implements Parcelable {

    boolean ischeck;
    boolean isCheckVisiabel;

    @Override
    public String toString() {
        return "KindEntity{" +
                "ischeck=" + ischeck +
                ", isCheckVisiabel=" + isCheckVisiabel +
                '}';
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor, which reads ischeck first; swapping them
        // would exchange the flags without error.
        dest.writeByte(this.ischeck ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCheckVisiabel ? (byte) 1 : (byte) 0);
    }
    /**
     * Both flags start false.
     */
    public KindEntity(){

    }

    protected KindEntity(Parcel in) {
        // Any nonzero byte reads as true.
        this.ischeck = in.readByte() != 0;
        this.isCheckVisiabel = in.readByte() != 0;
    }

    /**
     * Lets the platform recreate single instances and typed arrays from a Parcel.
     */
    public static final Creator<KindEntity> CREATOR = new Creator<KindEntity>() {
        @Override
        public KindEntity createFromParcel(Parcel source) {
            return new KindEntity(source);
        }

        @Override
        public KindEntity[] newArray(int size) {
            return new KindEntity[size];
        }
    };
}
