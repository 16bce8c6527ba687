/*
 * A parcelable snapshot of one download task: app and package, version, progress, state, sizes,
 * speed, error code and optional extra info. Equality and hashing use only appName, pkgName,
 * versionCode, progress, state and totalSize, so two snapshots differing only in curSize, speed,
 * errorCode or extraInfo count as equal. writeToParcel and DownloadInfo2Creator.readFromParcel
 * move the ten fields in the same order, which is what lets an instance cross a Parcel intact.
 */
package com.hihonor.gamecenter.download.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import kotlinx.parcelize.Parcelize;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Parcelize
public final class DownloadInfo2 implements Parcelable {

    public DownloadInfo2(
        @NotNull String appName,
        @NotNull String pkgName,
        int versionCode,
        int progress,
        int state,
        long totalSize,
        long curSize,
        float speed,
        @NotNull String errorCode,
        @Nullable String extraInfo) {
        this.appName = appName;
        this.pkgName = pkgName;
        this.versionCode = versionCode;
        this.progress = progress;
        this.state = state;
        this.totalSize = totalSize;
        this.curSize = curSize;
        this.speed = speed;
        this.errorCode = errorCode;
        this.extraInfo = extraInfo;
    }

    @NotNull
    private String appName;
    @NotNull
    private String pkgName;
    private int versionCode;
    private int progress;
    private int state;
    private long totalSize;
    private long curSize;
    private float speed;
    @NotNull
    private String errorCode;
    @Nullable
    private String extraInfo;

    @NotNull
    public final String getTaskKey() {
        // Joins package and version with an underscore, so pkgName "game" at versionCode 12 gives
        // the key "game_12".
        return pkgName + '_' + versionCode;
    }

    @NotNull
    public final String getPkgName() {
        return pkgName;
    }

    public final int getProgress() {
        return progress;
    }

    public final int getState() {
        return state;
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable Object other) {
        if (other instanceof DownloadInfo2) {
            DownloadInfo2 target = (DownloadInfo2) other;
            // TextUtils.equals treats two nulls as equal, so the string comparison also holds for
            // an instance built from a Parcel that yielded null strings.
            return TextUtils.equals(this.appName, target.appName)
                && TextUtils.equals(this.pkgName, target.pkgName)
                && this.versionCode == target.versionCode
                && this.progress == target.progress
                && this.state == target.state
                && this.totalSize == target.totalSize;
        }
        // Falls back to Object identity, which for any argument that is not a DownloadInfo2, null
        // included, gives false.
        return super.equals(other);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the six fields compared in equals, so equal objects always produce equal
        // hashes.
        int result = appName.hashCode();
        result = 31 * result + pkgName.hashCode();
        result = 31 * result + versionCode;
        result = 31 * result + progress;
        result = 31 * result + state;
        // Long.hashCode folds the 64-bit size into an int as the XOR of its high and low halves.
        result = 31 * result + Long.valueOf(totalSize).hashCode();
        return result;
    }

    @NotNull
    @Override
    public String toString() {
        // Prints the task key instead of appName and pkgName separately, and leaves out totalSize
        // and extraInfo.
        String result =
            "ExDownloadInfoTransfer(pkgVerName='"
                + getTaskKey()
                + "', progress="
                + progress
                + ", state="
                + state
                + ", speed="
                + speed
                + " ,errorCode="
                + errorCode
                + " ,curSize="
                + curSize
                + ")";
        return result;
    }

    public DownloadInfo2() {
        // Empty strings and zeros for everything except extraInfo, which stays null.
        this("", "", 0, 0, 0, 0L, 0L, 0.0f, "", null);
    }

    @Override
    public int describeContents() {
        // Zero because the object writes no file descriptors into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        // The write order must match readFromParcel exactly; reordering either side would load
        // values into the wrong fields.
        parcel.writeString(this.appName);
        parcel.writeString(this.pkgName);
        parcel.writeInt(this.versionCode);
        parcel.writeInt(this.progress);
        parcel.writeInt(this.state);
        parcel.writeLong(this.totalSize);
        parcel.writeLong(this.curSize);
        parcel.writeFloat(this.speed);
        parcel.writeString(this.errorCode);
        parcel.writeString(this.extraInfo);
    }

    public static final class DownloadInfo2Creator implements Parcelable.Creator {

        @NotNull
        public final DownloadInfo2 readFromParcel(@NotNull Parcel in) {
            // Arguments are read in the constructor's parameter order, which is the same order
            // writeToParcel uses.
            return new DownloadInfo2(
                in.readString(),
                in.readString(),
                in.readInt(),
                in.readInt(),
                in.readInt(),
                in.readLong(),
                in.readLong(),
                in.readFloat(),
                in.readString(),
                in.readString());
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            // Delegates to createArray so the raw Creator interface returns a typed DownloadInfo2
            // array.
            return createArray(i);
        }

        @NotNull
        public final DownloadInfo2[] createArray(int size) {
            return new DownloadInfo2[size];
        }
    }

    /**
     * The platform looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<DownloadInfo2> CREATOR = new DownloadInfo2Creator();
}
