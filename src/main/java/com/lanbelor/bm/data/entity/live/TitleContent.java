/*
 * Two-string holder that can be passed through an Android Parcel. writeToParcel and the Parcel
 * constructor must keep the same order, title then content.
 */
package com.lanbelor.bm.data.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

public class TitleContent implements Parcelable {
    public String title;
    public String content;

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
    }

    public TitleContent() {
    }

    /**
     * Reads the strings in the order writeToParcel wrote them; swapping the reads would swap title
     * and content.
     */
    protected TitleContent(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<TitleContent> CREATOR = new Parcelable.Creator<TitleContent>() {
        @Override
        public TitleContent createFromParcel(Parcel source) {
            return new TitleContent(source);
        }

        @Override
        public TitleContent[] newArray(int size) {
            return new TitleContent[size];
        }
    };
}
