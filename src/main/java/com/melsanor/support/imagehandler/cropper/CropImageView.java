/*
 * Works in three coordinate spaces: view pixels for the overlay's window, loaded-bitmap pixels
 * reached through the inverse matrix, and original pixels, which are bitmap pixels times
 * sampleSize. Loading and saving run on one shared single-thread executor, so they run one after
 * another, and each posts its result back to the main thread. The fields bitmap, imageUri,
 * sampleSize and degreesRotated change only on the main thread. Every change to the bitmap or to
 * the view's size goes through layoutImage, which refreshes matrix, inverse and the overlay's
 * image bounds together.
 */
package com.melsanor.support.imagehandler.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Picture with a crop window (see {@link CropOverlayView}). The picture is loaded from a uri in
 * the background (scaled down to at most {@link CropperConfig#getMaxImageSize()} on its longer
 * side and turned upright per its EXIF orientation), can be rotated, and the part under the
 * window is saved in the background. Rects and points are in the original picture's pixels
 * (as rotated). The crop screen's {@link CropImageOptions} are read from its intent.
 */
public class CropImageView extends FrameLayout {

    public enum CropShape { RECTANGLE, OVAL }

    public enum Guidelines { OFF, ON_TOUCH, ON }

    /** How the saved picture is sized against the requested width/height. */
    public enum RequestSizeOptions { NONE, SAMPLING, RESIZE_INSIDE, RESIZE_FIT, RESIZE_EXACT }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** Result of a crop: where it was saved (or the error) and what was cut. */
    public static class CropResult {
        /**
         * originalUri is the picture that was loaded; uri is where the crop was written, and it is
         * null when error is set.
         */
        private final Uri originalUri;
        private final Uri uri;
        private final Exception error;
        private final float[] cropPoints;
        private final Rect cropRect;
        /**
         * rotation is the user's turn in degrees (0 to 359) at crop time; sampleSize is the decode
         * divisor already applied to cropRect and cropPoints.
         */
        private final int rotation;
        private final int sampleSize;

        public CropResult(Uri originalUri, Uri uri, Exception error, float[] cropPoints, Rect cropRect,
                          int rotation, int sampleSize) {
            this.originalUri = originalUri;
            this.uri = uri;
            this.error = error;
            this.cropPoints = cropPoints;
            this.cropRect = cropRect;
            this.rotation = rotation;
            this.sampleSize = sampleSize;
        }

        /**
         * Success is judged only by whether there is an error, not by whether uri is set.
         */
        public boolean isSuccessful() {
            return error == null;
        }

        public Uri getOriginalUri() {
            return originalUri;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        public float[] getCropPoints() {
            return cropPoints;
        }

        public Rect getCropRect() {
            return cropRect;
        }

        public int getRotation() {
            return rotation;
        }

        public int getSampleSize() {
            return sampleSize;
        }
    }

    /**
     * One thread is shared by every CropImageView, so loads and saves from all instances queue up
     * and run in the order they were submitted.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final ImageView imageView;
    private final CropOverlayView overlay;
    /**
     * Background results are posted here because views and the fields below may only be touched on
     * the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * matrix maps bitmap pixels to view pixels and inverse maps them back; layoutImage always sets
     * both together.
     */
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    /**
     * A 16 dp margin in pixels, for example 32 px at a density of 2.0.
     */
    private final int margin;
    private CropImageOptions options = new CropImageOptions();

    private Bitmap bitmap;
    private Uri imageUri;
    /**
     * A value of 1 means the bitmap was decoded at full size; 2 means it holds every second pixel,
     * so original coordinates are twice bitmap ones.
     */
    private int sampleSize = 1;
    /**
     * Only the user's turns since the last load count here; EXIF rotation is already applied to
     * the pixels.
     */
    private int degreesRotated;
    private OnSetImageUriCompleteListener setImageListener;
    private OnCropImageCompleteListener cropListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        margin = Math.round(16 * context.getResources().getDisplayMetrics().density);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay = new CropOverlayView(context);
        addView(overlay, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The options come from the intent that CropImage.ActivityBuilder built; if the view is
        // not in an activity, or the extra is absent, the defaults are used.
        Activity activity = findActivity(context);
        Intent intent = activity == null ? null : activity.getIntent();
        CropImageOptions fromIntent = intent == null ? null : intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        setOptions(fromIntent != null ? fromIntent : new CropImageOptions());
    }

    private static Activity findActivity(Context context) {
        // Unwraps context wrappers until it reaches an Activity; an application context ends the
        // loop and returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setOptions(CropImageOptions options) {
        this.options = options;
        overlay.setOptions(options);
        // A hidden overlay also makes windowInBitmap use the whole picture, so the crop is then
        // only rotated.
        overlay.setVisibility(options.showCropOverlay ? VISIBLE : GONE);
        layoutImage();
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        setImageListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        cropListener = listener;
    }

    /** Loads the picture in the background; the listener hears when it is shown (or failed). */
    public void setImageUriAsync(final Uri uri) {
        // The application context keeps the background task from holding on to the activity while
        // it runs.
        final Context context = getContext().getApplicationContext();
        EXECUTOR.execute(() -> {
            Bitmap loaded = null;
            int sample = 1;
            Exception error = null;
            try {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                // The first pass reads only the dimensions, so no pixel memory is allocated yet.
                bounds.inJustDecodeBounds = true;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, bounds);
                }
                int max = CropperConfig.getMaxImageSize();
                // The sample doubles until the longer side divided by it fits: for 4000 px and a
                // maximum of 2048, 4000/1 is too large and 4000/2 = 2000 fits, so the sample is 2.
                while (Math.max(bounds.outWidth, bounds.outHeight) / sample > max) {
                    sample *= 2;
                }
                BitmapFactory.Options decode = new BitmapFactory.Options();
                decode.inSampleSize = sample;
                // The stream is opened again because the bounds pass already consumed the first
                // one.
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    loaded = BitmapFactory.decodeStream(in, null, decode);
                }
                // decodeStream returns null for data it cannot decode; turning that into an
                // exception makes the listener hear a failure instead of an empty view.
                if (loaded == null) {
                    throw new IllegalStateException("Cannot decode " + uri);
                }
                int exifDegrees = readExifDegrees(context, uri);
                if (exifDegrees != 0) {
                    loaded = rotate(loaded, exifDegrees);
                }
            } catch (Exception e) {
                error = e;
            }
            final Bitmap result = loaded;
            final int resultSample = sample;
            final Exception resultError = error;
            // On error the previous picture, uri and sample all stay in place, but the listener
            // still hears the error.
            mainHandler.post(() -> {
                if (resultError == null) {
                    imageUri = uri;
                    sampleSize = resultSample;
                    // The new picture is already upright, so the user's rotation starts again from
                    // 0.
                    degreesRotated = 0;
                    setBitmap(result);
                }
                if (setImageListener != null) {
                    setImageListener.onSetImageUriComplete(this, uri, resultError);
                }
            });
        });
    }

    private static int readExifDegrees(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            android.media.ExifInterface exif = new android.media.ExifInterface(in);
            // Only the three plain rotations are mapped; mirrored orientations and a missing tag
            // give 0.
            switch (exif.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, android.media.ExifInterface.ORIENTATION_NORMAL)) {
                case android.media.ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case android.media.ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case android.media.ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception | NoClassDefFoundError e) {
            return 0;
        }
    }

    private static Bitmap rotate(Bitmap source, int degrees) {
        Bitmap rotated = rotatedCopy(source, degrees);
        // Bitmap.createBitmap can hand back the source itself when nothing changes, and recycling
        // it then would destroy the result.
        if (rotated != source) {
            source.recycle();
        }
        return rotated;
    }

    /** Leaves source as it is, as a save in progress may still be cropping it. */
    private static Bitmap rotatedCopy(Bitmap source, int degrees) {
        Matrix m = new Matrix();
        m.postRotate(degrees);
        // Filtering smooths the result, and quarter turns swap the sides, so 300×200 becomes
        // 200×300.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
    }

    private void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        layoutImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /** Fits the picture inside the view (with a margin for the window's handles). */
    private void layoutImage() {
        // Until the view has a size and a bitmap there is nothing to fit; onSizeChanged and
        // setBitmap call this again later.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF dst = new RectF(margin, margin, getWidth() - margin, getHeight() - margin);
        // CENTER keeps the aspect ratio: a 1000×500 bitmap in a 1000×1600 view gets dst 968×1568,
        // scale min(0.968, 3.136) = 0.968, so it shows as 968×484 with its top at 16 + (1568 −
        // 484) / 2 = 558.
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        matrix.invert(inverse);
        imageView.setImageMatrix(matrix);
        RectF shown = new RectF(src);
        matrix.mapRect(shown);
        // The overlay is told where the picture's pixels sit in view coordinates.
        overlay.setImageBounds(shown);
    }

    /** The window in loaded-bitmap pixels (the whole picture when there is no window). */
    private RectF windowInBitmap() {
        if (bitmap == null) {
            return new RectF();
        }
        RectF full = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (overlay.getVisibility() != VISIBLE) {
            return full;
        }
        // The window is in view pixels, and the inverse matrix brings it into bitmap pixels.
        RectF r = overlay.getCropWindow();
        inverse.mapRect(r);
        // intersect clips the window to the picture; a window lying wholly outside it falls back
        // to the full picture.
        if (!r.intersect(full)) {
            return full;
        }
        return r;
    }

    public Rect getCropRect() {
        if (bitmap == null) {
            return null;
        }
        RectF r = windowInBitmap();
        // Scaling back to original pixels: a left edge of 100.4 with sampleSize 2 gives
        // Math.round(200.8) = 201.
        return new Rect(Math.round(r.left * sampleSize), Math.round(r.top * sampleSize),
                Math.round(r.right * sampleSize), Math.round(r.bottom * sampleSize));
    }

    /** Puts the window over a rect of the picture (original pixels). */
    public void setCropRect(Rect rect) {
        if (bitmap == null || rect == null) {
            return;
        }
        // This is the reverse of getCropRect: divide by sampleSize to reach bitmap pixels, then
        // apply matrix to reach view pixels.
        RectF r = new RectF(rect.left / (float) sampleSize, rect.top / (float) sampleSize,
                rect.right / (float) sampleSize, rect.bottom / (float) sampleSize);
        matrix.mapRect(r);
        overlay.setCropWindow(r);
    }

    /** Corners of the crop rect: left-top, right-top, right-bottom, left-bottom. */
    public float[] getCropPoints() {
        Rect r = getCropRect();
        if (r == null) {
            // Eight zeros are returned instead of null when no picture is loaded.
            return new float[8];
        }
        return new float[]{r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom};
    }

    public int getRotatedDegrees() {
        return degreesRotated;
    }

    public void setRotatedDegrees(int degrees) {
        // The picture turns by the difference, so going from 90 to 270 turns it by 180.
        rotateImage(degrees - degreesRotated);
    }

    /** Turns the picture (clockwise for positive degrees); the window starts over. */
    public void rotateImage(int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return;
        }
        // This keeps the total in the range 0 to 359 even for negative turns: (0 − 90) % 360 =
        // −90, plus 360 is 270, and % 360 is 270.
        degreesRotated = ((degreesRotated + degrees) % 360 + 360) % 360;
        // rotatedCopy is used rather than rotate, so a queued save can still read the old bitmap;
        // setBitmap then lays out the new one.
        setBitmap(rotatedCopy(bitmap, degrees));
    }

    /** Not rotated and the window covers the whole picture. */
    public boolean hasNoEdits() {
        if (bitmap == null) {
            return true;
        }
        RectF r = windowInBitmap();
        // A one-pixel tolerance absorbs rounding from mapping the window through the matrices.
        return degreesRotated == 0 && r.left <= 1 && r.top <= 1
                && r.right >= bitmap.getWidth() - 1 && r.bottom >= bitmap.getHeight() - 1;
    }

    /**
     * Cuts the window's part out and writes it to the uri in the background; the listener gets
     * the {@link CropResult}.
     */
    public void saveCroppedImageAsync(final Uri saveUri, final Bitmap.CompressFormat format, final int quality,
                                      final int reqWidth, final int reqHeight, final RequestSizeOptions sizeOptions) {
        if (bitmap == null) {
            return;
        }
        // These values are captured on the main thread, so a later rotation or load cannot change
        // what this save cuts out.
        final Bitmap source = bitmap;
        final RectF r = windowInBitmap();
        final Rect cropRect = getCropRect();
        final float[] points = getCropPoints();
        final int rotation = degreesRotated;
        final int sample = sampleSize;
        final Uri original = imageUri;
        final Context context = getContext().getApplicationContext();
        EXECUTOR.execute(() -> {
            Exception error = null;
            try {
                // The edges are rounded and clamped into the bitmap: for a window from 10.4 to
                // 510.6 over a bitmap 500 wide, x is 10 and the width is min(490, 500) = 490.
                int x = Math.max(0, Math.round(r.left));
                int y = Math.max(0, Math.round(r.top));
                int w = Math.max(1, Math.min(source.getWidth() - x, Math.round(r.width())));
                int h = Math.max(1, Math.min(source.getHeight() - y, Math.round(r.height())));
                Bitmap cropped = Bitmap.createBitmap(source, x, y, w, h);
                // resize may return the cropped bitmap itself when no scaling applies.
                cropped = resize(cropped, reqWidth, reqHeight, sizeOptions);
                try (OutputStream out = context.getContentResolver().openOutputStream(saveUri)) {
                    // A null stream is turned into an exception, so the listener gets an error
                    // rather than a result without any output.
                    if (out == null) {
                        throw new IllegalStateException("Cannot write " + saveUri);
                    }
                    cropped.compress(format, quality, out);
                }
            } catch (Exception e) {
                error = e;
            }
            // The points and rect describe the window at call time and are reported even when the
            // save failed.
            final CropResult result = new CropResult(original, error == null ? saveUri : null, error,
                    points, cropRect, rotation, sample);
            mainHandler.post(() -> {
                // The listener is read when the result is delivered, so one set after the call
                // still hears about it.
                if (cropListener != null) {
                    cropListener.onCropImageComplete(this, result);
                }
            });
        });
    }

    private static Bitmap resize(Bitmap bitmap, int reqWidth, int reqHeight, RequestSizeOptions options) {
        // A size of 0 or less, a null option or NONE leave the crop at its own size.
        if (reqWidth <= 0 || reqHeight <= 0 || options == null || options == RequestSizeOptions.NONE) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (options == RequestSizeOptions.RESIZE_EXACT) {
            // EXACT ignores the aspect ratio, so 400×300 with a 100×100 request becomes 100×100.
            return Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
        }
        // This is the largest scale that fits both sides: a crop of 800×600 with a 400×400 request
        // gives min(0.5, 0.667) = 0.5, which is 400×300.
        float scale = Math.min(reqWidth / (float) w, reqHeight / (float) h);
        boolean shrink = scale < 1;
        // FIT scales up as well as down, while SAMPLING and RESIZE_INSIDE only ever shrink: for
        // 200×100 with a 400×400 request the scale is 2, so FIT gives 400×200 and the others keep
        // 200×100.
        if (options == RequestSizeOptions.RESIZE_FIT || (shrink && options != RequestSizeOptions.NONE)) {
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
        }
        return bitmap;
    }
}
