/*
 * Holds every setting of one crop as public fields with defaults, and flattens them into a Parcel
 * so they can travel in an intent. The Parcel constructor must read values in exactly the order
 * writeToParcel writes them, so any new field goes into both at the same position. Most enums are
 * stored by ordinal and only the compress format by name, so reordering the constants of
 * CropShape, Guidelines or RequestSizeOptions changes what an already written value means.
 */
package com.melsanor.support.imagehandler.cropper;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings of one crop, passed to the crop screen (intent extra "CROP_IMAGE_EXTRA_OPTIONS") and
 * read there by its {@link CropImageView}.
 */
public class CropImageOptions implements Parcelable {
    public CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
    public CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
    public boolean showCropOverlay = true;
    public boolean autoZoomEnabled = true;
    public boolean fixAspectRatio;
    /**
     * With the default 1:1 ratio, turning on fixAspectRatio gives a square window.
     */
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    /**
     * Uri.EMPTY rather than null marks an unset output, matching what setOutputUri stores for
     * null.
     */
    public Uri outputUri = Uri.EMPTY;
    public Bitmap.CompressFormat outputCompressFormat = Bitmap.CompressFormat.JPEG;
    /**
     * This is the 0 to 100 quality value that Bitmap.compress expects.
     */
    public int outputCompressQuality = 90;
    /**
     * 0 means no requested size; CropImageView.resize ignores any width or height that is not
     * above 0.
     */
    public int outputRequestWidth;
    public int outputRequestHeight;
    public CropImageView.RequestSizeOptions outputRequestSizeOptions = CropImageView.RequestSizeOptions.NONE;
    public boolean noOutputImage;
    public Rect initialCropWindowRectangle;
    public int initialRotation = -1;
    /** Step of the rotate buttons. */
    public int rotationDegrees = 90;

    public CropImageOptions() {
    }

    protected CropImageOptions(Parcel in) {
        // Indexing values() by ordinal throws ArrayIndexOutOfBoundsException if the parcel holds
        // an ordinal the enum no longer has.
        cropShape = CropImageView.CropShape.values()[in.readInt()];
        guidelines = CropImageView.Guidelines.values()[in.readInt()];
        // Booleans travel as single bytes, 1 for true and 0 for false.
        showCropOverlay = in.readByte() != 0;
        autoZoomEnabled = in.readByte() != 0;
        fixAspectRatio = in.readByte() != 0;
        aspectRatioX = in.readInt();
        aspectRatioY = in.readInt();
        outputUri = in.readParcelable(Uri.class.getClassLoader());
        // valueOf throws IllegalArgumentException if the written name is not a CompressFormat
        // constant.
        outputCompressFormat = Bitmap.CompressFormat.valueOf(in.readString());
        outputCompressQuality = in.readInt();
        outputRequestWidth = in.readInt();
        outputRequestHeight = in.readInt();
        outputRequestSizeOptions = CropImageView.RequestSizeOptions.values()[in.readInt()];
        noOutputImage = in.readByte() != 0;
        initialCropWindowRectangle = in.readParcelable(Rect.class.getClassLoader());
        initialRotation = in.readInt();
        rotationDegrees = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cropShape.ordinal());
        dest.writeInt(guidelines.ordinal());
        dest.writeByte((byte) (showCropOverlay ? 1 : 0));
        dest.writeByte((byte) (autoZoomEnabled ? 1 : 0));
        dest.writeByte((byte) (fixAspectRatio ? 1 : 0));
        dest.writeInt(aspectRatioX);
        dest.writeInt(aspectRatioY);
        dest.writeParcelable(outputUri, flags);
        // The compress format is written by name rather than by ordinal, which is why the reading
        // side uses valueOf.
        dest.writeString(outputCompressFormat.name());
        dest.writeInt(outputCompressQuality);
        dest.writeInt(outputRequestWidth);
        dest.writeInt(outputRequestHeight);
        dest.writeInt(outputRequestSizeOptions.ordinal());
        dest.writeByte((byte) (noOutputImage ? 1 : 0));
        dest.writeParcelable(initialCropWindowRectangle, flags);
        dest.writeInt(initialRotation);
        dest.writeInt(rotationDegrees);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            return new CropImageOptions(in);
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };
}
