/*
 * Shrinks an image to a JPEG file near a target size in kilobytes, within pixel limits and a
 * quality range. CompressBuilder takes its limits from MediaConfig when compress parameters are
 * available and otherwise keeps its field defaults. compressTo runs compressFile and copies the
 * source unchanged whenever compressFile returns false. compressFile reads the image bounds first
 * and skips images that are too elongated or already small enough. It then decodes with a
 * power-of-two sample size, applies the EXIF rotation and binary-searches the JPEG quality.
 * compressImages runs one builder per path on a background thread and delivers the result paths on
 * the UI thread.
 */
package app.media4;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;

import com.library.util.FileBaseHandlerHelper;
import com.library.util.FileUtils;
import com.melsanor.business.common.model.BDImageInfo;
import com.melsanor.business.common.model.ImageCompressParam;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.content.ContentSource;
import app.media3.MediaConfig;

/**
 * 图片压缩
 */
public class ImageCompress {
    public static String TAG = "ImageCompress";

    /**
     * Holds one compression job. Sizes are in kilobytes and dimensions in pixels, and the
     * constructor may replace every field except the paths and the context with the remote
     * parameters.
     */
    public static class CompressBuilder {
        private String targetPath;
        private String sourcePath;
        /**
         * These defaults apply only when MediaConfig supplies no image info or no compress
         * parameters.
         */
        private int targetSizeKb = 500;
        private int toleranceKb = 100;
        private int maxWidth = 1960;
        private int maxHeight = 1960;
        private int maxQuality = 100;
        private int minQuality = 60;
        private int maxAttempts = 3;
        /**
         * Limit on the long side divided by the short side. An image whose long side exceeds its
         * short side times this value is not compressed, and a value of zero or less disables the
         * check.
         */
        private double maxRatio = 3d;
        private Context context;

        public CompressBuilder(Context context) {
            this.context = context;
            BDImageInfo bdImageInfo = MediaConfig.create().getImageInfo(context);
            if (bdImageInfo != null) {
                ImageCompressParam compressParam = bdImageInfo.compressParam;
                if (compressParam != null) {
                    // The incoming sizes are divided by 1024 to get kilobytes, so 512000 gives a
                    // target of 500 KB.
                    targetSizeKb = compressParam.m_s / 1024;

                    int offset = compressParam.s_offset;
                    toleranceKb = compressParam.m_offset / 1024;
                    // The same extra offset widens both dimension limits.
                    maxWidth = compressParam.m_w + offset;
                    maxHeight = compressParam.m_h + offset;
                    // Qualities arrive as fractions, are scaled by 100 and clamped to 0..100, so
                    // 0.85 becomes 85 and 1.2 becomes 100.
                    maxQuality = Math.max(0, Math.min(100, (int) (compressParam.c_h * 100)));
                    minQuality = Math.max(0, Math.min(100, (int) (compressParam.c_l * 100)));
                    maxAttempts = compressParam.c_d;
                    maxRatio = compressParam.m_r;
                }
            }
        }

        public CompressBuilder setTargetPath(String targetPath) {
            this.targetPath = targetPath;
            return this;
        }

        public CompressBuilder setSourcePath(String sourcePath) {
            this.sourcePath = sourcePath;
            return this;
        }

        /**
         * compressFile runs its aspect-ratio check only when maxRatio is above zero, so setting
         * zero turns the check off.
         */
        public CompressBuilder withoutRatioLimit() {
            this.maxRatio = 0d;
            return this;
        }

        /**
         * A target path already set through setTargetPath wins over the argument. When
         * compressFile returns false and a source path exists, the source is copied to the target,
         * so getResultPath still finds a file there.
         */
        public CompressBuilder compressTo(String targetPath){
            if (TextUtils.isEmpty(this.targetPath)) {
                this.targetPath = targetPath;
            }
            boolean x = compressFile(targetSizeKb, toleranceKb, sourcePath, this.targetPath, maxWidth, maxHeight, maxQuality, minQuality, maxAttempts, maxRatio);
            if (!x && !TextUtils.isEmpty(sourcePath)) {
                FileBaseHandlerHelper.copy(new File(sourcePath), new File(this.targetPath));
            }
            return this;
        }

        /**
         * Falls back to the source path when no target was set or no file exists at the target.
         */
        public String getResultPath() {
            if (!TextUtils.isEmpty(targetPath) && new File(targetPath).exists()) {
                return targetPath;
            }
            return sourcePath;
        }
    }

    /**
     * Does nothing without a callback. A null or empty list calls back with null at once, on the
     * caller's thread.
     */
    public static void compressImages(Activity context, List<String> sourcePaths, ContentSource<ArrayList<String>> callback) {
        if (callback == null) {
            return;
        }
        if (sourcePaths == null || sourcePaths.isEmpty()) {
            callback.callback(null);
            return;
        }
        // Each path gets a fresh builder, so the configuration is read again for every image. An
        // exception ends the loop, and the paths collected so far are still delivered.
        new Thread(() -> {
            ArrayList<String> array = new ArrayList<>();
            try {
                for (String path : sourcePaths) {
                    CompressBuilder builder = new CompressBuilder(context);
                    builder.setSourcePath(path).compressTo(callback.getOutputPath());
                    array.add(builder.getResultPath());
                }
            } catch (Exception e) {
                Log.e(TAG, String.valueOf(e.getMessage()), e);
            }
            // runOnUiThread makes the callback run on the activity's UI thread, not on this worker
            // thread.
            context.runOnUiThread(new CallbackRunnable(callback, array));
        }).start();
    }


    /**
     * 压缩
     *
     * @param expectKb        期望的大小
     * @param offsetKb        如果大于或者小于（期望大小+-偏移量则继续压缩），否则直接返回
     * @param imagePath       图片路径
     * @param targetPath      保存路径
     * @param maxRatio        如果图片长宽比超过这个值，则不压缩。
     */
    private static boolean compressFile(int expectKb, int offsetKb, String imagePath, String targetPath, int maxWidth, int maxHeight,
                                        int maxQuality, int minQuality, int maxAttempts, double maxRatio) {
        // Returns true only after the encoded bytes were written to targetPath. A false result
        // tells compressTo to copy the source instead.
        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }
        Bitmap bitmap;
        // options holds the current JPEG quality. It starts at 100 to match the full-quality
        // encoding stored first in the search table.
        int options = 100;
        int minOptions = minQuality;
        int maxOptions = maxQuality;
        int attempts = 0;
        boolean hit = false;
        ByteArrayOutputStream baos;
        byte[] bytes;
        int size;

        try {
            //获取一下图片的长宽，避免内存溢出
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and
            // allocates no pixels.
            BitmapFactory.decodeFile(imagePath, opts);
            opts.inJustDecodeBounds = false;
            int w = opts.outWidth;
            int h = opts.outHeight;
            int min = Math.min(w, h);
            int max = Math.max(w, h);
            // Example: a 1000x4000 image with maxRatio 3 gives 3000 < 4000, so it is left as it
            // is.
            if (maxRatio > 0 && min * maxRatio < max) {
                //图片遍长比例超出设定值
                return false;
            }
            size = (int) (new File(imagePath).length() / 1024);
            // An image that is inside both limits and below the target needs no work. For example,
            // 1200x900 at 300 KB against 1960x1960 and 500 KB returns false and is copied.
            if (w <= maxWidth && h <= maxHeight && size < expectKb) {
                return false;
            }

            // The sample size is a power of two, so the decoded bitmap is the original divided by
            // 1, 2, 4 and so on, not an exact fit to the limits.
            opts.inSampleSize = calculateSampleSize(opts, maxWidth, maxHeight);
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            System.gc();
            //原始预览图
            int rotate = ImageCompress.readExifRotation(imagePath);
            // If decoding yields null, rotateBitmap returns it unchanged. The compress call below
            // then throws, and the outer catch turns that into false.
            bitmap = ImageCompress.rotateBitmap(rotate, BitmapFactory.decodeFile(imagePath, opts));
            baos = new ByteArrayOutputStream();
            // This full-quality encoding is written as the result when it is already at or below
            // the target size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            bytes = baos.toByteArray();
            size = bytes.length / 1024;

            if (size > expectKb) {
                //二分法寻找最佳压缩值
                SparseIntArray qs = new SparseIntArray();
                qs.put(options, size);
                // Each attempt halves the quality interval. With the defaults 60..100 the first
                // try is 80, then 70 if 80 was too large or 90 if it was too small. Sizes are
                // whole kilobytes, and a size strictly inside target plus or minus tolerance ends
                // the search; with 500 and 100 that means 401 to 599 KB.
                while (true) {
                    if (attempts < maxAttempts) {
                        baos.reset();
                        options = (maxOptions + minOptions) / 2;
                        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                        attempts += 1;
                        bytes = baos.toByteArray();
                        size = bytes.length / 1024;
                        if (size > (expectKb - offsetKb) && size < (expectKb + offsetKb)) {
                            hit = true;
                            break;
                        }
                        qs.put(options, size);
                        if (size > expectKb) {
                            maxOptions = options;
                        } else if (size < expectKb) {
                            minOptions = options;
                        }
                    } else {
                        break;
                    }
                }
                // Without a hit, the quality whose recorded size lies closest to the target is
                // chosen from all tries, including the initial quality of 100. It is re-encoded
                // only when it differs from the encoding baos already holds.
                if (!hit) {
                    // quality of the last encoding held in baos
                    int lastOptions = options;
                    int tars = expectKb;
                    int bst = Integer.MAX_VALUE;
                    for (int i = 0; i < qs.size(); i++) {
                        int j = qs.valueAt(i);
                        if (Math.abs(j - tars) < Math.abs(bst - tars)) {
                            options = qs.keyAt(i);
                            bst = j;
                        }
                    }
                    qs.clear();
                    if (options != lastOptions) {
                        baos.reset();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                    }
                }
            }
            File file = new File(targetPath);

            // A write failure is logged and reported as false, so the caller falls back to a copy.
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                FileUtils.close(fos);
            }
            return true;

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取图片采样率
     *
     * @param reqMaxH 请求的宽高
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int reqMaxW, int reqMaxH) {
        // Raw height and width of image
        int outH = options.outHeight;
        int out_w = options.outWidth;

        // Each limit is capped at the image's own size, so a side already inside its limit yields
        // a ratio of 1.
        reqMaxW = Math.min(reqMaxW, out_w);
        reqMaxH = Math.min(reqMaxH, outH);

        float heightRatio = 1.0f;
        float widthRatio = 1.0f;
        if (out_w > reqMaxW || outH > reqMaxH) {
            heightRatio = (float) outH / (float) reqMaxH;
            widthRatio = (float) out_w / (float) reqMaxW;
        }
        float inSampleSize = Math.max(heightRatio, widthRatio);

        int i;
        // The loop doubles until it reaches the ratio. Example: 4000x3000 with 1960x1960 limits
        // gives ratios 2.04 and 1.53, and i goes 1, 2, 4, returning 4.
        for (i = 1; i < inSampleSize; i *= 2) {
        }
        return i;
    }

    /**
     * Maps the EXIF orientation to clockwise degrees. An unreadable file or any other orientation,
     * including the mirrored ones, yields 0.
     */
    public static int readExifRotation(String file) {
        int rotation = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotation = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotation = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotation = 270;
            }
        }
        return rotation;
    }

    /**
     * A zero angle or a null bitmap is returned as it is. Otherwise the source is recycled once a
     * distinct rotated copy exists, so callers must not use the passed bitmap afterwards.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bmp) {
        if (angle != 0 && bmp != null) {
            Matrix mat = new Matrix();
            mat.postRotate(angle);
            Bitmap dstbmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mat, true);
            if (dstbmp != bmp && !bmp.isRecycled()) {
                bmp.recycle();
                System.gc();
            }
            bmp = dstbmp;
        }
        return bmp;
    }
}
