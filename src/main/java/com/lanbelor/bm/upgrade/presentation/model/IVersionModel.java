/*
 * Contract for an app version record that can be parcelled into an Intent. Each field is exposed
 * as an RxProperty that observers can bind to, and each has a plain setter that writes into that
 * same property.
 */
package com.lanbelor.bm.upgrade.presentation.model;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

public interface IVersionModel extends Parcelable {

    RxProperty<String> getPackageName();
    RxProperty<String> getVersion();
    RxProperty<Integer> getVersionCode();
    RxProperty<String> getDownloadUrl();
    RxProperty<String> getDescription();
    RxProperty<Integer> getFileSize();
    RxProperty<Integer> getForceUpdate();

    void setPackageName(String value);
    void setVersion(String version);
    void setVersionCode(int value);
    void setDownloadUrl(String value);
    void setDescription(String value);
    void setFileSize(int value);
    void setForceUpdate(int value);
}
