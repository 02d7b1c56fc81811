/*
 * Builds the profile a strategy needs from the app's UserInfo, turning its text height, weight and
 * birthday into numbers, and parcels the four fields in a fixed order for
 * IDataStrategy.setUserData. parse and age never throw and fall back to 0, so bad profile text
 * yields zeros instead of an error.
 */
package com.bm.ui.bluetooth.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.data.entity.user.UserInfo;

import java.util.Calendar;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Profile values a strategy (the scale's body-composition formulas) needs.
 */
public class UserData implements Parcelable {
    public String sex;
    /** Height in cm, 0 when unknown. */
    public double height;
    /** Weight in kg, 0 when unknown. */
    public double weight;
    /** Age in years, 0 when unknown. */
    public int age;

    public UserData() {
    }

    protected UserData(Parcel in) {
        sex = in.readString();
        height = in.readDouble();
        weight = in.readDouble();
        age = in.readInt();
    }

    public static UserData fromUserInfo(UserInfo info) {
        UserData data = new UserData();
        // A null UserInfo gives an empty UserData, with sex null and all numbers 0.
        if (info != null) {
            data.sex = info.sex;
            data.height = parse(info.height);
            data.weight = parse(info.weight);
            data.age = age(info.userbirthday);
        }
        return data;
    }

    private static double parse(String text) {
        try {
            // Surrounding spaces are trimmed first, so " 72.5 " gives 72.5; null or non-numeric
            // text such as "abc" gives 0.
            return text == null ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int age(String birthday) {
        if (birthday == null || birthday.length() < 10) {
            return 0;
        }
        try {
            Calendar born = Calendar.getInstance();
            // Only the first ten characters are parsed as yyyy-MM-dd, so a trailing time part is
            // ignored; text that fails to parse lands in the catch and yields 0.
            born.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday.substring(0, 10)));
            Calendar now = Calendar.getInstance();
            int years = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            // Subtracts a year when this year's birthday is still ahead: born in month 6 on day 15
            // and today in month 3, a year difference of 34 drops to 33.
            if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                    || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                    && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
                years--;
            }
            // A birthday in the future gives a negative count, which is clamped to 0.
            return Math.max(years, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sex);
        dest.writeDouble(height);
        dest.writeDouble(weight);
        dest.writeInt(age);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserData> CREATOR = new Creator<UserData>() {
        @Override
        public UserData createFromParcel(Parcel in) {
            return new UserData(in);
        }

        @Override
        public UserData[] newArray(int size) {
            return new UserData[size];
        }
    };
}
