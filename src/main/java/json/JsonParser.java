/*
 * Converts org.json data into plain Java values and into JsonBean instances. parseJson recursively
 * turns objects into HashMaps and arrays into ArrayLists, with scalars as strings. The list
 * helpers map an array element by element, and parseJsonObject builds a bean by reflection and
 * hands it the object's JSON text. The last nine methods are aliases that only delegate to the
 * methods above them. Parse and reflection failures that are caught here are logged or printed and
 * come back as null or false.
 */
package json;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {


    /**
     * Returns true only when the text parses as a JSON object with at least one key. Empty text,
     * an array such as "[1]" and "{}" all give false.
     */
    public static boolean isNonEmptyJsonObject(String response) {
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject != null && jsonObject.keys().hasNext();
    }

    /**
     * 将JsonArray转换为实体集合
     *
     * @param jsonArray json阵列
     * @param clz       CLZ
     * @return {@link List  <  T  >}
     */
    public static <T extends JsonBean> List<T> parseJsonObjectList(JSONArray jsonArray, Class<T> clz) {
        // Null or empty input returns null rather than an empty list, and so do the integer and
        // string helpers below, so callers must null-check.
        if (jsonArray == null || jsonArray.length() <= 0) {
            return null;
        }

        List<T> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // optJSONObject gives null for an element that is not an object, and parseJsonObject
            // then returns null, so the list keeps one slot per index, possibly holding nulls.
            list.add(parseJsonObject(jsonArray.optJSONObject(i), clz));
        }
        return list;
    }

    /**
     * 将JsonArray转换为{@link List< Integer>}
     */
    public static List<Integer> toIntegerList(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() <= 0) {
            return null;
        }
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Values that can't be read as an int become 0, so [1,"x"] gives [1, 0].
            list.add(jsonArray.optInt(i));
        }
        return list;

    }

    /**
     * 将{@link JSONArray} 转换为{@link List<String>}
     */
    public static List<String> toStringList(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() <= 0) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Every element is stored in its string form, so the number 3 becomes "3".
            list.add(jsonArray.optString(i));
        }
        return list;
    }

    /**
     * json To map ： 对象json-》map[k,v] ，数组json-》mArray
     */
    public static Object parseJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        // Trimming lets the first-character check see a bracket after leading whitespace.
        // Whitespace-only text becomes empty here, charAt(0) then throws inside the try, and the
        // method returns null.
        jsonString = jsonString.trim();
        try {
            //数组
            if (jsonString.charAt(0) == '[') {
                List<Object> mArray = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(jsonString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object value = jsonArray.get(i);
                    if (value instanceof JSONArray || value instanceof JSONObject) {
                        // Nested containers are turned back into text and parsed recursively. A
                        // null result is skipped rather than added.
                        Object parsed = parseJson(value.toString());
                        if (parsed != null) {
                            mArray.add(parsed);
                        }
                    } else {
                        //基础类型
                        mArray.add(jsonArray.optString(i));
                    }
                }
                return mArray;
            }
            //对象
            else if (jsonString.charAt(0) == '{') {
                Map<String, Object> mMap = new HashMap<>();
                //使用json解析库解析
                JSONObject jsonObject = new JSONObject(jsonString);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = jsonObject.get(key);
                    //处理嵌套情况
                    if (value instanceof JSONArray || value instanceof JSONObject) {
                        Object parsed = parseJson(value.toString());
                        if (parsed != null) {
                            mMap.put(key, parsed);
                        }
                    } else {
                        //基础类型
                        mMap.put(key, value.toString().trim());
                    }
                }
                // The HashMap does not keep the object's key order.
                return mMap;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Text that starts with neither '[' nor '{', or that fails to parse, ends here as null.
        return null;
    }


    /**
     * 将json 串转换成实体类 实体类必须实现JsonBean
     *
     * @param json 要转换的json
     * @param clz  CLZ
     * @return 实体对象 {@link T}
     */
    public static <T extends JsonBean> T parseJsonObject(JSONObject json, Class<T> clz) {
        T t = null;
        if (null != json) {
            try {
                // The bean is loaded by name and built through its no-argument constructor.
                // Instantiation, access and lookup failures are logged and leave the result null.
                Class<?> mClass = Class.forName(clz.getName());
                Object object = mClass.newInstance();
                @SuppressWarnings("unchecked")
                T mo = (T) object;
                // The bean fills itself from the object's serialized text. A null json skips all
                // of this and returns null.
                mo.responseJson(json.toString());
                t = mo;
            } catch (InstantiationException e) {
                Log.e("DateResult", "JSON:    " + e.getMessage());
            } catch (IllegalAccessException e) {
                Log.e("DateResult", "JSON:    " + e.getMessage());
            } catch (ClassNotFoundException e) {
                Log.e("DateResult", "JSON:    " + e.getMessage());
            }
        }
        return t;
    }

    /**
     * Same result as parseJsonObject, including null on failure.
     */
    public static <T extends JsonBean> T parse(JSONObject json, Class<T> clz) {
        return parseJsonObject(json, clz);
    }

    public static <T extends JsonBean> T parseObject(JSONObject json, Class<T> clz) {
        return parseJsonObject(json, clz);
    }

    public static <T extends JsonBean> T fromJson(JSONObject json, Class<T> clz) {
        return parseJsonObject(json, clz);
    }

    /**
     * Same result as parseJsonObjectList, including null for a null or empty array.
     */
    public static <T extends JsonBean> List<T> parseList(JSONArray jsonArray, Class<T> clz) {
        return parseJsonObjectList(jsonArray, clz);
    }

    public static <T extends JsonBean> List<T> parseArray(JSONArray jsonArray, Class<T> clz) {
        return parseJsonObjectList(jsonArray, clz);
    }

    public static <T extends JsonBean> List<T> toList(JSONArray jsonArray, Class<T> clz) {
        return parseJsonObjectList(jsonArray, clz);
    }

    /**
     * Same result as toStringList.
     */
    public static List<String> parseStringList(JSONArray jsonArray) {
        return toStringList(jsonArray);
    }

    public static List<Integer> parseIntegerList(JSONArray jsonArray) {
        return toIntegerList(jsonArray);
    }

    /**
     * Same test as isNonEmptyJsonObject.
     */
    public static boolean hasContent(String response) {
        return isNonEmptyJsonObject(response);
    }

}
