/*
 * Builds the intent that opens a crop activity and reads that activity's answer back.
 * ActivityBuilder gathers a source uri, a request code and a CropImageOptions. getIntent puts the
 * source and the options under the two extra keys below, and start launches the intent for a
 * result. getActivityResult unpacks an ActivityResult from CROP_IMAGE_EXTRA_RESULT. The builder
 * and the result are both Parcelable, so each one's read order must match its write order.
 */
package com.melsanor.support.imagehandler.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.InputStream;

import app.permission.StoragePermissions;

/**
 * Starting the crop screen and reading its answer: {@code CropImage.activity(uri).set...()
 * .start(activity, CropImageActivity.class)}, then in onActivityResult
 * {@link #getActivityResult(Intent)}.
 */
public final class CropImage {
    /**
     * These keys are shared with the crop screen: CropImageView reads its options under
     * CROP_IMAGE_EXTRA_OPTIONS, so renaming a key on one side alone breaks the hand-over.
     */
    public static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    public static final String CROP_IMAGE_EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS";
    public static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";
    /**
     * start uses this request code unless requestCode() replaces it, and onActivityResult must
     * compare against the same value.
     */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    /**
     * Only static helpers and nested types live here, so no instance is ever made.
     */
    private CropImage() {
    }

    /** A builder without a source yet (set it with {@link ActivityBuilder#path(String)}). */
    public static ActivityBuilder activity() {
        // The cast picks the Uri constructor; a bare null literal would be ambiguous between it
        // and the private Parcel constructor.
        return new ActivityBuilder((Uri) null);
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** A file path (or a uri as text). */
    public static ActivityBuilder activity(String path) {
        return new ActivityBuilder((Uri) null).path(path);
    }

    /** The crop screen's answer, or null when it sent none (e.g. cancelled). */
    public static ActivityResult getActivityResult(Intent data) {
        // A result Intent without the extra also gives null, so callers cannot tell a cancel from
        // a missing answer by this value alone.
        return data == null ? null : (ActivityResult) data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT);
    }

    /**
     * Whether reading the uri needs the storage permission that is not granted yet: only for a
     * uri that cannot be opened without it.
     */
    public static boolean isReadExternalStoragePermissionsRequired(Context context, Uri uri) {
        String permission = StoragePermissions.getStoragePermission();
        // Before Android 6.0 (M), permissions are granted at install time, so nothing is asked at
        // runtime; an already granted permission also ends the check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // A trial open decides the answer: if the stream opens, the uri is readable as it is and
        // no request is needed.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return false;
        } catch (SecurityException e) {
            // Only a SecurityException counts as needing the permission; other failures, such as a
            // missing file, are not blamed on it and give false.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Holds the source, the options and the request code until getIntent or start. Being
     * Parcelable, the whole builder can itself be written into a Parcel.
     */
    public static final class ActivityBuilder implements Parcelable {
        private Uri source;
        private CropImageOptions options = new CropImageOptions();
        private int requestCode = CROP_IMAGE_ACTIVITY_REQUEST_CODE;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        /**
         * Reads back in the order writeToParcel writes: source, options, request code. A null
         * options value keeps the default set by the field initializer.
         */
        private ActivityBuilder(Parcel in) {
            source = in.readParcelable(Uri.class.getClassLoader());
            CropImageOptions o = in.readParcelable(CropImageOptions.class.getClassLoader());
            if (o != null) {
                options = o;
            }
            requestCode = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(source, flags);
            dest.writeParcelable(options, flags);
            dest.writeInt(requestCode);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityBuilder> CREATOR = new Creator<ActivityBuilder>() {
            @Override
            public ActivityBuilder createFromParcel(Parcel in) {
                return new ActivityBuilder(in);
            }

            @Override
            public ActivityBuilder[] newArray(int size) {
                return new ActivityBuilder[size];
            }
        };

        public ActivityBuilder path(String path) {
            if (path == null) {
                source = null;
            } else if (path.contains("://")) {
                source = Uri.parse(path);
            } else {
                source = Uri.fromFile(new File(path));
            }
            return this;
        }

        public ActivityBuilder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public ActivityBuilder setAutoZoomEnabled(boolean enabled) {
            options.autoZoomEnabled = enabled;
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape shape) {
            options.cropShape = shape;
            return this;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            options.guidelines = guidelines;
            return this;
        }

        /** Ratio of the crop window (width : height); takes effect with fixAspectRatio. */
        public ActivityBuilder setAspectRatio(int x, int y) {
            // Zero or negative values are silently ignored, which keeps the previous ratio (1:1 by
            // default).
            if (x > 0 && y > 0) {
                options.aspectRatioX = x;
                options.aspectRatioY = y;
            }
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fix) {
            options.fixAspectRatio = fix;
            return this;
        }

        /** false: no crop window, the whole picture (only rotated) is the result. */
        public ActivityBuilder setShowCropOverlay(boolean show) {
            options.showCropOverlay = show;
            return this;
        }

        public ActivityBuilder setOutputUri(Uri uri) {
            // A null argument is stored as Uri.EMPTY, the same value the options start with, so
            // the field is never null through this setter.
            options.outputUri = uri == null ? Uri.EMPTY : uri;
            return this;
        }

        /**
         * How width, height and sizeOptions combine is decided in CropImageView.resize, which
         * ignores the request when either side is 0 or less or the option is NONE.
         */
        public ActivityBuilder setRequestedSize(int width, int height, CropImageView.RequestSizeOptions sizeOptions) {
            options.outputRequestWidth = width;
            options.outputRequestHeight = height;
            options.outputRequestSizeOptions = sizeOptions;
            return this;
        }

        public Intent getIntent(Context context, Class<?> cls) {
            Intent intent = new Intent(context, cls);
            // When no source was set, the extra is put as null and the crop screen receives no
            // uri.
            intent.putExtra(CROP_IMAGE_EXTRA_SOURCE, source);
            intent.putExtra(CROP_IMAGE_EXTRA_OPTIONS, options);
            return intent;
        }

        public void start(Activity activity, Class<?> cls) {
            // The request code given here is the one onActivityResult receives back.
            activity.startActivityForResult(getIntent(activity, cls), requestCode);
        }
    }

    /** What the crop screen answers (extra "CROP_IMAGE_EXTRA_RESULT"). */
    public static final class ActivityResult extends CropImageView.CropResult implements Parcelable {

        public ActivityResult(Uri originalUri, Uri uri, Exception error, float[] cropPoints,
                              Rect cropRect, int rotation, int sampleSize) {
            super(originalUri, uri, error, cropPoints, cropRect, rotation, sampleSize);
        }

        /**
         * Java evaluates arguments from left to right, which is what lets these inline reads
         * follow writeToParcel's order exactly; reordering either side would mix up the fields.
         */
        ActivityResult(Parcel in) {
            super(in.readParcelable(Uri.class.getClassLoader()),
                    in.readParcelable(Uri.class.getClassLoader()),
                    (Exception) in.readSerializable(),
                    in.createFloatArray(),
                    in.readParcelable(Rect.class.getClassLoader()),
                    in.readInt(),
                    in.readInt());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(getOriginalUri(), flags);
            dest.writeParcelable(getUri(), flags);
            // The error travels as a Serializable; a null error goes through as null and is read
            // back as null, which isSuccessful treats as success.
            dest.writeSerializable(getError());
            dest.writeFloatArray(getCropPoints());
            dest.writeParcelable(getCropRect(), flags);
            dest.writeInt(getRotation());
            dest.writeInt(getSampleSize());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in);
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
