package com.melsanor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import callbacks.ValueCallback;

import com.library.util.MD5;
import com.library.util.ToastUtil;
import com.melsanor.constants.TeacherConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片下载工具类
 */
public class ImageUtil2 {

    public static void downloadImage(Context context, String imgUri, String targetImagePath, boolean isSaveAsPhotoAlbum, ValueCallback<String> callback) {
        downloadToFile(context, imgUri, null, targetImagePath, isSaveAsPhotoAlbum, callback);
    }

    /**
     * 下载图片到指定路径
     *
     * @param context
     * @param imgUri              图片地址
     * @param headers             对 http 请求增加额外的 HTTP Headers
     * @param targetImagePath     新图片保存路径
     * @param callback            回调
     * @param isSaveAsPhotoAlbum  是否在更新完毕后更新相册
     */
    public static void downloadToFile(Context context, String imgUri, Map<String, String> headers, String targetImagePath, boolean isSaveAsPhotoAlbum, ValueCallback<String> callback) {
        if (TextUtils.isEmpty(imgUri)) {
            return;
        }

        // Remote and app:id/ sources load on a new thread; the callback later arrives on the main
        // thread through DownloadRunnable.
        if (isHttpUrl(imgUri) || isResourceId(imgUri)) {
            new Thread(new DownloadRunnable(imgUri, headers, targetImagePath, callback, isSaveAsPhotoAlbum, context)).start();
            return;
        }

        if (isLocalPath(imgUri)) {
            // Drops any prefix before "/storage/", such as a URI scheme; when "/storage/" is
            // absent, max keeps the whole string.
            File file = new File(imgUri.substring(Math.max(0, imgUri.indexOf("/storage/"))));
            // Missing or non-regular files return without calling the callback.
            if (!file.isFile()) {
                return;
            }

            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            boolean copied = false;
            try {
                inputStream = new FileInputStream(file);
                outputStream = new FileOutputStream(targetImagePath);
                byte[] buffer = new byte[1024];
                int count;
                // read returns -1 at end of stream; the > 0 test also stops there.
                while ((count = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, count);
                }
                copied = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The callback gets the target path only when the copy completed, else null, as
                // for a failed download; a partial target file is removed.
                if (copied) {
                    if (callback != null) {
                        callback.callback(targetImagePath);
                    }
                    // The gallery is notified only when isSaveAsPhotoAlbum is set.
                    if (isSaveAsPhotoAlbum) {
                        ActivityUtil.notifyMediaScan(context, targetImagePath);
                    }
                } else {
                    if (outputStream != null) {
                        new File(targetImagePath).delete();
                    }
                    if (callback != null) {
                        callback.callback(null);
                    }
                }
            }
        }
    }

    /**
     * 快捷的图片显示方法，逻辑：
     * 1、优先从本地加载
     * 2、如果本地没有，自动从服务器下载(从服务器下载了，将同步到相册）
     *
     * @param context
     * @param imgUri   图片地址
     * @param headers  对 http 请求增加额外的 HTTP Headers
     * @param callback 回调，参数为图片地址
     */
    public static void loadImageCached(Context context, String imgUri, Map<String, String> headers, ValueCallback callback) {
        // Null or whitespace-only addresses return without calling the callback.
        if (imgUri == null || imgUri.trim().length() < 1) {
            return;
        }

        // 获取本地存储地址
        String cachePath = buildCachePath(context, imgUri);
        if (TextUtils.isEmpty(cachePath)) {
            return;
        }

        // Any existing file at the cache path counts as cached, even one left by an interrupted
        // copy.
        if (new File(cachePath).exists()) {
            if (callback != null) {
                callback.callback(cachePath);
            }
        } else {
            // 如果本地没有图片，则下载到本地
            downloadToFile(context, imgUri, headers, cachePath, true, callback);
        }
    }

    public static void loadImage(Context context, String imgUri, ValueCallback callback) {
        loadImageCached(context, imgUri, null, callback);
    }

    public static void loadImageByMd5(Context context, String imgUri, Map<String, String> headers, ValueCallback<String> callback) {
        if (imgUri == null || imgUri.trim().length() < 1) {
            return;
        }
        // The MD5 of the address is the file name, so one address always maps to one cache file.
        String fileName = MD5.getStringMD5(imgUri);
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        // Uses the pictures dir with no extension and downloads without a gallery notice, unlike
        // loadImageCached.
        String cacheImagePath = AppFileUtil.getPicturesDir(context).concat(File.separator).concat(fileName);

        if (new File(cacheImagePath).exists()) {
            if (callback != null) {
                callback.callback(cacheImagePath);
            }
        } else {
            // 如果本地没有图片，则下载到本地
            downloadToFile(context, imgUri, headers, cacheImagePath, false, callback);
        }
    }

    public static void loadImageByMd5Default(Context context, String imgUri, ValueCallback<String> callback) {
        loadImageByMd5(context, imgUri, null, callback);
    }

    /**
     * 将一个 Bitmap 保存到文件中
     *
     * @param imagePath 图片保存路径
     * @param bitmap    Bitmap 对象
     * @param quality   保存图片质量(1~100)
     * @return 图片保存路径
     */
    public static String saveBitmapAsJpeg(String imagePath, Bitmap bitmap, int quality) {
        // Requests a collection before compressing, which can allocate heavily for large bitmaps.
        System.gc();

        try (FileOutputStream fos = new FileOutputStream(new File(imagePath))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            // On a compress or write error the path is still returned, so
            // callers cannot tell success from failure by the return value.
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imagePath;
    }

    /**
     * 获取图片在本地存储的地址，<b>对应 {@link #loadImageCached(Context, String, Map, ValueCallback)}</b>
     *
     * @param context
     * @param imgUri  图片地址
     * @return
     */
    private static String buildCachePath(Context context, String imgUri) {
        String fileName = MD5.getStringMD5(imgUri);
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        // The extension depends on canWritePhoto, so the same address can map to two cache files
        // when that setting changes.
        String ext = TeacherConfig.hasPhotoWritePermission() ? ".jpg" : "";
        return AppFileUtil.getPictureStoreDir(context).concat(File.separator).concat(fileName).concat(ext);
    }

    /**
     * 读取EXIF信息, width 和 height 可能为 null
     *
     * @param filePath 图片路径
     * @return HashMap<key, value>, key 包括 width  height degree
     */
    public static HashMap<String, String> readExifInfo(String filePath) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(filePath);
        } catch (IOException e) {
            Log.d("ImageUtil.class", "cannot read exif" + e);
        }
        if (exifInterface != null) {
            String degree, height, width, rotation = "0";
            // -1 is the default when the tag is absent, which leaves rotation "0".
            int tmpOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (tmpOrientation != -1) {
                // We only recognize a subset of orientation tag values.
                if (tmpOrientation == 6) {
                    rotation = "90";
                } else if (tmpOrientation == 8) {
                    rotation = "270";
                } else if (tmpOrientation == 3) {
                    rotation = "180";
                }
            }
            // if orientation is 1 or if it is not present then let's the original
            degree = rotation;
            // getAttribute returns null when the tag is absent, so width and height map entries
            // may hold null.
            height = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
            width = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            hashMap.put("degree", degree);
            hashMap.put("width", width);
            hashMap.put("height", height);
        }
        // An unreadable file gives an empty map with no degree key.
        return hashMap;
    }

    /**
     * 从指定 URL 读取图片
     *
     * @param url      图片地址
     * @param callback 回调
     */
    public static void loadBitmapFromUrl(final String url, final ImageLoadCallback callback) {
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            callback.onBitmapLoaded(null);
            return;
        }

        new Thread(new Runnable() {

            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception | OutOfMemoryError e) {
                    e.printStackTrace();
                }
                final Bitmap loaded = bitmap;
                // The callback always runs on the main thread, also with null on failure.
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        callback.onBitmapLoaded(loaded);
                    }
                });
            }
        }).start();
    }

    /**
     * 将一个 View 转换成 Bitmap
     *
     * @param view View 对象
     * @return Bitmap 对象
     */
    public static Bitmap viewToBitmap(View view) {
        // The width limit is the previously measured width, AT_MOST, with unbounded height; a view
        // never measured gets width 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        try {
            // createBitmap throws on a zero width or height, so this returns null after a toast in
            // that case.
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            view.draw(c);
            return bitmap;
        } catch (Exception | OutOfMemoryError e) {
            ToastUtil.showText("Picture is too large!");
            return null;
        }
    }

    /**
     * 利用 BackGround Bitmap 重绘
     *
     * @param view     View view to draw
     * @return Bitmap bitmap to draw
     */
    public static Bitmap viewToBitmapDefault(View view) {
        return viewToBitmapWithBackground(view, null);
    }

    /**
     * 利用 BackGround Bitmap 重绘
     *
     * @param view     View view to draw
     * @param bkgColor bitmap background color
     * @return Bitmap bitmap to draw
     */
    public static Bitmap viewToBitmapWithBackground(View view, Integer bkgColor) {
        // Uses the existing measurement without measuring again; the view must already be laid
        // out.
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        try {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            // Without a colour, uncovered areas stay transparent in ARGB_8888.
            if (bkgColor != null) {
                canvas.drawColor(bkgColor);
            }
            view.draw(canvas);

            return bitmap;
        } catch (Exception | OutOfMemoryError e) {
            ToastUtil.showText("Picture is too large!");
            return null;
        }
    }

    /**
     * 判断给定路径是否为本地路径
     *
     * @param imagePath 图片路径
     * @return 本地路径返回 true，否则 false
     */
    public static boolean isLocalPath(String imagePath) {
        return !TextUtils.isEmpty(imagePath) && !imagePath.startsWith("http") && !imagePath.startsWith("app:id/");
    }

    public static boolean isHttpUrl(String imagePath) {
        return !TextUtils.isEmpty(imagePath) && imagePath.startsWith("http");
    }

    /**
     * 判断图片路径是否以 app:id/ 开头
     *
     * @param imagePath 图片路径
     * @return
     */
    public static boolean isResourceId(String imagePath) {
        return !TextUtils.isEmpty(imagePath) && imagePath.startsWith("app:id/");
    }

    /**
     * 将图片缩放到指定宽高
     */
    public static Bitmap scaleBitmap(Bitmap origin, float newWidth, float newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        // Scale factors are target over source, e.g. 200 by 100 to 100 by 100 gives 0.5 and 1.0,
        // so aspect ratio is not kept.
        matrix.postScale(newWidth / width, newHeight / height);
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    public interface ImageLoadCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
