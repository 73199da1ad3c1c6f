/*
 * Static Android helpers for permission-gated album access, clipboard use, the keep-screen-on
 * flag, URL encoding, spreadsheet column letters, theme and raw resource lookups, async media
 * player setup, digit checks, width-aware truncation, random integers and media scanner
 * broadcasts. Most methods stand alone. A few form chains: ellipsize over truncateUnicode,
 * toColumnLetters over buildLetters, the selectable-background getters over themeResourceId, and
 * notifyMediaScan through notifyMediaScanWithCallback to broadcastMediaScan. The only shared state
 * is the lazily filled alphabet array.
 */
package com.melsanor.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.appcompat.R;

import com.library.base.XApplication;
import com.library.util.ToastUtil;
import com.melsanor.constants.TeacherConfig;

import app.source.auth.AuthCookieManager;
import app.callbacks.ValueCallback2;
import app.callbacks.VoidCallback;
import app.dialog3.ActivityResolver;
import app.permission.PermissionRequester;
import app.permission.StoragePermissions;
import app.resource.LanguageResources;

import java.io.File;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivityUtil {

    /**
     * Runs action only after the storage permissions are granted, plus camera ones when fileCamera
     * is true. A null action returns before any check. A missing album-write setting shows a toast
     * and stops without prompting, and a denied request just drops the action.
     */
    public static void requestAlbumAccess(Activity activity, boolean fileCamera, VoidCallback action) {
        if (action == null) {
            return;
        }

        if (!TeacherConfig.hasPhotoWritePermission()) {
            ToastUtil.showText(LanguageResources.getString(com.melsanor.R.string.has_no_permission_album_write));
            return;
        }

        String[] permissions = fileCamera ? StoragePermissions.withCamera() : StoragePermissions.withoutCamera();
        PermissionRequester.request(activity, permissions, (granted) -> {
            if (granted) {
                action.callback();
            }
        });
    }

    /**
     * Clears by writing an empty string, not by removing the clip.
     */
    public static void clearClipboard(Context context) {
        copyToClipboard(context, "");
    }

    public static void clearKeepScreenOn(Activity activity){
        if(activity != null){
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Uses the older text ClipboardManager, so only plain text is stored; the result is true
     * whenever setText returns without throwing.
     */
    public static boolean copyToClipboard(Context context, CharSequence charSequence) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(charSequence);
        return true;
    }

    /**
     * Encodes in UTF-8 form style, where a space becomes '+'; if encoding throws, the input comes
     * back unchanged.
     */
    public static String urlEncode(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }

    public static Activity getActivity(Context c) {
        return ActivityResolver.resolve(c);
    }

    /**
     * Letters A to Z, filled on the first toColumnLetters call and reused afterwards.
     */
    private static char[] alphabet;

    public static String toColumnLetters(int c) {
        if (alphabet == null) {
            alphabet = new char[26];
            char a = 'A';
            int i = 0;
            while (a <= 'Z') {
                alphabet[i] = a;
                i++;
                a++;
            }
        }
        return buildLetters(alphabet, c);
    }

    // Spreadsheet-style column letters: 0 -> A, 25 -> Z, 26 -> AA
    private static String buildLetters(char[] alphabet, int c) {
        StringBuilder sb = new StringBuilder();
        // Prefix from the quotient: c = 27 gives 1, so alphabet[0] 'A' then 27 % 26 = 1 'B' makes
        // "AB"; c = 701 gives 26, so 'Z' then 'Z' makes "ZZ". Quotients above 26 recurse on
        // quotient minus one.
        if (c / alphabet.length > 0) {
            if (c / alphabet.length > alphabet.length)
                sb.append(buildLetters(alphabet, (c / alphabet.length - 1)));
            else
                sb.append(alphabet[(c / alphabet.length - 1)]);
        }
        sb.append(alphabet[(c % alphabet.length)]);
        return sb.toString();
    }



    /**
     * Returns the first clip item's text as a String, or an empty string when context is null,
     * there is no clip or item, the item has no text, or reading throws.
     */
    public static CharSequence getClipboardText(Context context) {
        if (context != null) {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            try {
                ClipData primaryClip = clipboard.getPrimaryClip();
                if (primaryClip != null) {
                    if (primaryClip.getItemCount() > 0) {
                        ClipData.Item item = primaryClip.getItemAt(0);
                        if (item.getText() != null) {
                            return item.getText().toString();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "";
    }


    public static String getCountryCode(){
        return Locale.getDefault().getCountry();
    }

    public static String getWatchSomeText(Activity activity, String account) {
        return LanguageResources.getFormattedString(com.melsanor.R.string.watch_some, account);
    }

    /**
     * Reads the generated raw resource field of that name by reflection; an unknown name or any
     * other failure leaves 0.
     */
    public static int getRawResourceId(String name) {
        int rawId = 0;
        try {
            rawId = Integer.parseInt(com.melsanor.R.raw.class.getField(name).get(null).toString());
        } catch (Exception e) {
        }
        return rawId;
    }


    public static int getBorderlessSelectableBackgroundId(Context context) {
        return themeResourceId(context, R.attr.selectableItemBackgroundBorderless);
    }

    public static int getSelectableBackgroundId(Context context) {
        return themeResourceId(context, R.attr.selectableItemBackground);
    }

    /**
     * Resolves a theme attribute to the resource ID it points at, or 0 when the theme does not set
     * it; the TypedArray is recycled before returning.
     */
    private static int themeResourceId(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        int id = a.getResourceId(0, 0);
        a.recycle();
        return id;
    }

    /**
     * Hands a new player to callback once prepared, and from then the callback owns it and must
     * release it. A setup failure releases the player and reports null instead.
     */
    public static void prepareMediaPlayer(String source, final ValueCallback2<MediaPlayer> callback) {

        final MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.reset();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (callback != null) {
                    callback.callback(mp);
                }
            }
        });

        try {
            // The auth cookie manager's map goes in as request headers; prepareAsync returns at
            // once and completion arrives on the prepared listener.
            mediaPlayer.setDataSource(XApplication.getInstance(), Uri.parse(source), AuthCookieManager.getInstance().getCookies());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            mediaPlayer.release();
            if (callback != null) {
                callback.callback(null);
            }
        }
    }

    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        // Accepts one or more ASCII digits only, so "-1", "1.5" and " 7" are false; null and empty
        // were rejected above.
        Matcher matcher = Pattern.compile("^\\d+$").matcher(str);

        return matcher.matches();
    }


    public static void keepScreenOn(Activity activity){
        if(activity != null){
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Keeps 20 units, where a char below U+0100 counts one and other chars count two. "..." is
     * added only when something was cut, so a 25-letter word becomes its first 20 letters plus
     * "...".
     */
    public static String ellipsize(String fullText) {
        if (TextUtils.isEmpty(fullText)) {
            return fullText;
        }

        int ellipsizeSize = 20;
        String shortText = truncateUnicode(fullText, ellipsizeSize);
        if (fullText.equals(shortText)) {
            return fullText;
        } else {
            return shortText.concat("...");
        }
    }

    /**
     * Returns a value from min up to but not including max, or max itself when both are equal; max
     * below min makes nextInt throw.
     */
    public static int randomInt(int min, int max) {
        if (max == min) {
            return max;
        } else {
            return new Random().nextInt(max - min) + min;
        }
    }

    public static void broadcastMediaScan(Context context, String scanPath) {
        if (!TeacherConfig.hasPhotoWritePermission()) return;
        if (scanPath == null) {
            return;
        }

        if (scanPath.startsWith("file")) {
            int startIndex = scanPath.indexOf("storage") - 1;
            startIndex = Math.max(0, startIndex);
            scanPath = scanPath.substring(startIndex);
        }

        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(scanPath)));
        context.sendBroadcast(scanIntent);
    }

    public static void notifyMediaScan(Context context, String scanPath) {
        notifyMediaScanWithCallback(context, scanPath, null);
    }

    /**
     * callback gets 1 in both branches, right after the broadcast is sent rather than when
     * scanning ends, and even when broadcastMediaScan returned early for lack of the album-write
     * setting.
     */
    public static void notifyMediaScanWithCallback(Context context, final String scanPath, ValueCallback2 callback) {
        if (scanPath == null) {
            if (callback != null) {
                callback.callback(1);
            }
        } else {
            broadcastMediaScan(context, scanPath);
            if (callback != null) {
                callback.callback(1);
            }
        }
    }

    // Cuts the text to n display units, walking the UTF-16 bytes after the byte order mark
    public static String truncateUnicode(String s, int n) {
        try {
            // "Unicode" encodes big-endian UTF-16 after a two-byte byte order mark, so scanning
            // starts at 2, even indices are high bytes and odd ones low bytes.
            byte[] byteArray = s.getBytes("Unicode");
            int byteCount = 0;
            int startIndex = 2;
            for (; startIndex < byteArray.length; startIndex++) {
                if (byteCount >= n) {
                    break;
                }
                // Each low byte costs one unit and a high byte costs one only when non-zero, so
                // "ab" costs 2 and a single CJK char costs 2.
                if (startIndex % 2 == 1 || byteArray[startIndex] != 0) {
                    byteCount++;
                }
            }

            // An odd stop lies inside a char; a non-zero high byte means the whole char is
            // dropped, so a CJK char then 'a' with n = 1 stops at 3, steps back to 2 and yields
            // "".
            if (startIndex % 2 == 1) {
                if (byteArray[startIndex - 1] != 0) {
                    startIndex--;
                } else {
                    startIndex++;
                }
            }
            return new String(byteArray, 0, startIndex, "Unicode");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            return s.substring(n);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return s;
    }

}
