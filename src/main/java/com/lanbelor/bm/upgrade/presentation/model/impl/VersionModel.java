/*
 * Parcelable implementation of IVersionModel that keeps every field in its own RxProperty. The
 * setters change the value inside the existing property instead of replacing it, so anything
 * holding a getter's result sees later writes. writeToParcel and the CREATOR's readFromParcel must
 * handle the fields in the same order and with the same types, because a Parcel is read back
 * strictly in sequence.
 */
package com.lanbelor.bm.upgrade.presentation.model.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbelor.bm.upgrade.presentation.model.IVersionModel;
import com.ogaclejapan.rx.binding.RxProperty;

public class VersionModel implements IVersionModel {

    /**
     * The CREATOR rebuilds a model through the public setters, so the restored object has fresh
     * properties rather than copies of the sender's.
     */
    public static final Parcelable.Creator<VersionModel> CREATOR = new Parcelable.Creator<VersionModel>() {

        @Override
        public VersionModel createFromParcel(Parcel source) {
            return (readFromParcel(source));
        }

        // The reads mirror writeToParcel field for field: string, string, int, string, string,
        // int, int. If one side is reordered or a field is added on only one side, every later
        // value is misread.
        public VersionModel readFromParcel(Parcel source) {
            VersionModel target = new VersionModel();
            target.setPackageName(source.readString());
            target.setVersion(source.readString());
            target.setVersionCode(source.readInt());
            target.setDownloadUrl(source.readString());
            target.setDescription(source.readString());
            target.setFileSize(source.readInt());
            target.setForceUpdate(source.readInt());
            return target;
        }

        @Override
        public VersionModel[] newArray(int size) {
            return createArray(size);
        }

        public VersionModel[] createArray(int size) {
            return (new VersionModel[size]);
        }
    };

    /**
     * The fields are public and the getters return these same instances, so callers can bind to
     * them directly.
     */
    public RxProperty<String> packageName = RxProperty.create();
    public RxProperty<String> version = RxProperty.create();
    public RxProperty<Integer> versionCode = RxProperty.create();
    public RxProperty<String> downloadUrl = RxProperty.create();
    public RxProperty<String> description = RxProperty.create();
    public RxProperty<Integer> fileSize = RxProperty.create();
    public RxProperty<Integer> forceUpdate = RxProperty.of(0); // 默认非强制更新

    @Override
    public RxProperty<String> getPackageName() {
        return packageName;
    }

    @Override
    public RxProperty<String> getVersion() {
        return version;
    }

    @Override
    public RxProperty<Integer> getVersionCode() {
        return versionCode;
    }

    @Override
    public RxProperty<String> getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public RxProperty<String> getDescription() {
        return description;
    }

    @Override
    public RxProperty<Integer> getFileSize() {
        return fileSize;
    }

    @Override
    public RxProperty<Integer> getForceUpdate() {
        return forceUpdate;
    }

    @Override
    public void setPackageName(String value) {
        packageName.set(value);
    }

    @Override
    public void setVersion(String version) {
        this.version.set(version);
    }

    @Override
    public void setVersionCode(int value) {
        // The int is autoboxed into the Integer property. versionCode, fileSize and forceUpdate
        // are all stored boxed like this.
        versionCode.set(value);
    }

    @Override
    public void setDownloadUrl(String value) {
        downloadUrl.set(value);
    }

    @Override
    public void setDescription(String value) {
        description.set(value);
    }

    @Override
    public void setFileSize(int value) {
        fileSize.set(value);
    }

    @Override
    public void setForceUpdate(int value) {
        forceUpdate.set(value);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel source, int flags) {
        // writeInt unboxes versionCode, fileSize and forceUpdate, so all three need a non-null
        // value when the model is parcelled. Of these, only forceUpdate starts with one.
        source.writeString(packageName.get());
        source.writeString(version.get());
        source.writeInt(versionCode.get());
        source.writeString(downloadUrl.get());
        source.writeString(description.get());
        source.writeInt(fileSize.get());
        source.writeInt(forceUpdate.get());
    }
}
