/*
 * Reads device, SIM and app version details, mostly through the application context held in a
 * static field, and converts dotted version names into numbers. The screen size string is stored
 * by setScreenSize and returned unchanged by getScreenSize, so it is null until set. getUUID keeps
 * one generated id in shared preferences, so later calls return the same value.
 */
package com.library.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.library.base.XApplication;

import java.util.UUID;

public class DeviceInfo {
	private static String screenSize;
	private final static Context context = XApplication.getInstance();

	/**
	 * 获取app版本名称
	 */
	public static String getAppVersion(Context con) {
		try {
			// Any failure, such as the package not being found, yields null.
			PackageInfo packageinfo = con.getPackageManager().getPackageInfo(con.getPackageName(), 0);
			return packageinfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获取品牌
	 *
	 */
	public static String getBrand() {
		return Build.BRAND;
	}

	/**
	 * 获取手机型号
	 *
	 */
	public static String getModel() {
		return Build.MODEL;
	}

	/**
	 * 获取手机号码
	 */
	@Nullable
	public static String getPhoneNumber() {
		try {
			// Without phone permission this lookup can throw; the exception is caught and null
			// returned.
			TelephonyManager telephonymanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return telephonymanager.getLine1Number();
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 手机的SDK版本
	 */
	public static String getSDK() {
		return Build.VERSION.SDK;
	}

	public static String getScreenSize() {
		return screenSize;
	}

	/**
	 * 取得手机当前的网络运营商
	 */
	public static String getSimOperator() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm.getSimOperator();
		if (operator != null) {
			// Only the listed code strings map to a carrier name; a null or unlisted code falls
			// through to the empty string.
			if (operator.equals("46000") || operator.equals("46002") || operator.equals("46004") || operator.equals("46007")) {
				// 中国移动
				return "中国移动";
			} else if (operator.equals("46001") || operator.equals("46005") || operator.equals("46006")) {
				// 中国联通
				return "中国联通";
			} else if (operator.equals("46003")) {
				// 中国电信
				return "中国电信";
			}
		}
		return "";
	}

	/**
	 * 系统版本
	 */
	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 获取uuid
	 */
	@NonNull
	public static String getUUID() {
		SharePreferenceUtil spu = new SharePreferenceUtil();
		String uuid = spu.getParameter("uuid");
		if (TextUtils.isEmpty(uuid)) {
			// 32 hex characters from the UUID with dashes removed, then the current time in
			// milliseconds; storing it means it is regenerated only if the stored value becomes
			// empty.
			uuid = UUID.randomUUID().toString().replaceAll("-", "") + System.currentTimeMillis();
			spu.addParameter("uuid", uuid);
		}
		return uuid;
	}

	public static void setScreenSize(String screenSize) {
		DeviceInfo.screenSize = screenSize;
	}

	/**
	 * 将版本号转换成一个数字。只支持主.次格式。例如 1.1，1.2.3 ===》 1.1，1.23
	 */
	public static float versionNameToNumber(String versionName) {
		float number = 0;
		if (!TextUtils.isEmpty(versionName)) {
            String[] vs = versionName.split("\\.");
            String old = versionName.replaceAll("\\.", "");
            //版本号第一位为主版本号，其他位为次版本号
            String target = old.substring(0, 1) + "." + old.substring(1);
			if (NumberUtil.isNumber(target)) {
				number = Float.valueOf(target);
			}
		}
		return number;
	}

	/**
	 * 将版本号转换成一个整型数字，例如 1.2.3.4 ===> 1234
	 */
	public static int versionNameToVersionCode(String versionName) {
		int code = 0;
		if (!TextUtils.isEmpty(versionName)) {
			String[] vs = versionName.split("\\.");
			if (vs != null && vs.length > 0) {
				int multiple = 1;
				for (int i = vs.length - 1; i >= 0; i--) {
					try {
						int number = Integer.valueOf(vs[i]);
						code += number * multiple;
						multiple = multiple * 10;
					} catch (Exception e) {
						// A non-numeric segment ends the loop and keeps only the lower-order sum,
						// so "1.x.3" returns 3.
						break;
					}
				}
			}
		}
		return code;
	}
}
