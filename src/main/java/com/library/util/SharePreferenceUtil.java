/*
 * Wraps one Android SharedPreferences file in typed getters and setters, where every write goes
 * through one editor created per instance and is committed at once. Strings, ints, booleans, longs
 * and floats map directly onto the preferences API. Arbitrary objects are stored in one of two
 * ways: as JSON text through JsonUtil, or as Java-serialized bytes written as an uppercase hex
 * string. The hex path pairs bytesToHexString on write with StringToBytes plus ObjectInputStream
 * on read, so a value stored by addParameter(String, Object) must be read back with
 * getParameterObj. The file defaults to CACHER and is opened through the application instance
 * unless a Context is passed.
 */
package com.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.library.base.XApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Map;

public class SharePreferenceUtil {
    public static final String SP_UUID = "uuid";
    public static final String FIRST_GO = "first";
    public static final String FIRST_GO_NAME = "first_name";
    public static final String FIRST_GO_NAME_COPYRIGHT = "first_name_copyright";
    public static final String VERSION_CODE = "version_code";
    public static final String COURSE_MANAGE_LIST_MODE = "course_manage_list_mode";
    public static final String GSA_NEW_ENTRY_POINT = "gsa_new_entry_point";
    public static final String CHATBOT_NEW_ENTRY_POINT = "chatbot_new_entry_point";
    /**
     * name 默认是CACHER, 可通过 (Context context, String name) 创建对象来设置
     */
    private String name = "CACHER";

    private SharedPreferences sp;
    /**
     * Created once in each constructor and reused by every write; because each write commits right
     * away, no change is left pending between calls.
     */
    private SharedPreferences.Editor editor;

    // refer to XApplication
    public SharePreferenceUtil() {
        // Uses the name field's default, so every instance made this way shares the same CACHER
        // file.
        sp = XApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public SharePreferenceUtil(String name) {
        // Opens the file named by the argument through the application instance, so no Context is
        // needed.
        sp = XApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public SharePreferenceUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = sp.edit();

    }

    public String getParameter(String key) {
        // A missing key reads as an empty string, not null, and getObjectParameter and
        // getParameterObj both receive that empty string.
        return sp.getString(key, "");
    }

    public String getParameter(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public int getParameterInt(String key) {
        return getParameterInt(key, 0);
    }

    public int getParameterInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public boolean getParameterBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public long getParameterLong(String key) {
        // A missing key reads as 0, the same as getParameterInt(String).
        return sp.getLong(key, 0);
    }

    public float getParameterFloat(String key, float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    public void addParameter(String key, String value) {
        // Null is stored as an empty string, so it later reads back exactly like a missing key
        // through getParameter(String).
        if (value == null) {
            value = "";
        }
        editor.putString(key, value);
        // commit writes synchronously and blocks the caller until the file is written; each add or
        // delete method commits once.
        editor.commit();
    }

    public void addParameter(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void addParameter(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void addParameter(String key, Long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public void addFloatParameter(String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
    }


    public void clearParameter() {
        if (editor != null) {
            // Removes every key in this preferences file, including keys written by other
            // instances that opened the same name.
            editor.clear();
            editor.commit();
        }
    }

    public void deleteParameter(String key) {
        // Null or empty keys are ignored and nothing is committed.
        if (!TextUtils.isEmpty(key)) {
            editor.remove(key);
            editor.commit();
        }
    }

    public Map<String, ?> getParameters() {
        return sp.getAll();
    }

    public <T> void addObjectParameter(String key, T value) {
        try {
            // The value is stored as an ordinary string; if conversion throws, the exception is
            // printed and nothing is written.
            String jsonData = JsonUtil.object2Json(value);
            addParameter(key, jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> T getObjectParameter(String key, Class<T> claz) {
        // A missing key hands an empty string to JsonUtil.
        String jsonData = getParameter(key);
        return JsonUtil.Json2Object(jsonData, claz);
    }

    public Object getParameterObj(String key) {
        Object obj = null;
        try {
            if (sp.contains(key)) {
                String serAStr = getParameter(key);
                if (TextUtils.isEmpty(serAStr)) {
                    return null;
                }
                // A value of odd length or holding non-hex characters yields null here, and the
                // method then returns null.
                byte[] mobileBytes = StringToBytes(serAStr);
                if (mobileBytes == null) {
                    return null;
                }
                // Reverses addParameter(String, Object): hex text is turned back into bytes, then
                // the single object written there is deserialized.
                ByteArrayInputStream bais = new ByteArrayInputStream(
                        mobileBytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                obj = ois.readObject();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static byte[] StringToBytes(String hexString) {
        // Upper-casing lets lowercase digits through, and trimming drops surrounding whitespace
        // before the length check.
        String hex = hexString.toUpperCase().trim();
        int mLen = hex.length();
        // Each byte needs two digits, so an odd count cannot be decoded.
        if (mLen % 2 != 0) {
            return null;
        }
        byte[] returnBytes = new byte[mLen / 2];
        byte byteValue;
        for (int i = 0; i < mLen; i += 2) {
            char hexChar = hex.charAt(i);
            if (hexChar >= '0' && hexChar <= '9') {
                byteValue = (byte) (hexChar - '0');
            } else if (hexChar >= 'A' && hexChar <= 'F') {
                // 65 is the character code of 'A', so 'A' through 'F' map to 10 through 15.
                byteValue = (byte) (hexChar - 65 + 10);
            } else {
                return null;
            }
            byteValue = (byte) (byteValue * 16);
            hexChar = hex.charAt(i + 1);
            byte lowNibble;
            if (hexChar >= '0' && hexChar <= '9') {
                lowNibble = (byte) (hexChar - '0');
            } else if (hexChar >= 'A' && hexChar <= 'F') {
                lowNibble = (byte) (hexChar - 65 + 10);
            } else {
                return null;
            }
            // For "FF", 15 times 16 is 240, which the byte cast turns into -16; adding 15 gives
            // -1, the byte with all bits set.
            byteValue = (byte) (lowNibble + byteValue);
            returnBytes[(i / 2)] = byteValue;
        }
        return returnBytes;
    }

    public static String bytesToHexString(byte[] src) {
        if (src == null)
            return null;
        // An empty array gives an empty string, which getParameterObj treats as no value.
        if (src.length == 0)
            return "";
        StringBuffer stringBuffer = new StringBuffer(src.length);
        String cc;
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF keeps a negative byte in 0 to 255, so -1 becomes ff rather than
            // ffffffff.
            cc = Integer.toHexString(src[i] & 0xFF);
            // Pads single digits, so 10 becomes 0A and every byte takes exactly two characters,
            // which StringToBytes needs to split the pairs.
            if (cc.length() < 2) {
                stringBuffer.append(0);
            }
            cc = cc.toUpperCase();
            stringBuffer.append(cc);
        }
        return stringBuffer.toString();
    }

    /**
     * Overload resolution picks this method for an argument whose static type matches no more
     * specific overload, such as a custom class; a String argument still goes to the String
     * overload.
     */
    public void addParameter(String key, Object value) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // writeObject throws NotSerializableException for a value that is not Serializable;
            // the catch prints it and nothing is stored.
            oos.writeObject(value);
            String serStr = bytesToHexString(baos.toByteArray());
            editor.putString(key, serStr);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
