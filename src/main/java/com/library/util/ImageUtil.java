/*
 * Compresses a bitmap to JPEG bytes within a kilobyte budget, and reports whether the com or em
 * version type is active.
 */
package com.library.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageUtil {
	/**
	 * 质量压缩方法
	 *
	 * @param image
	 *            需要压缩的bitmap图片
	 * @param size
	 *            需要压缩到kb 单位
	 */
	public static byte[] bitmapCompressionByte(Bitmap image, int size) {
		ByteArrayOutputStream baos = null;
		byte[] imageByte;
		int quality = 100;
		int count=0,maxTime=10;
		do {
			baos = new ByteArrayOutputStream();
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			imageByte = baos.toByteArray();

			try {
				baos.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			count++;
			quality -= 10;
		} while (imageByte.length / 1024 >= size && count < maxTime && quality > 10);

		return baos.toByteArray();
	}

	/**
	 * 图片是否要政治正确检测
	 */
	public static boolean showPoliticalCorrectImage(){
		return VersionTypeHelper.isCom() || VersionTypeHelper.isEm();
	}

}
