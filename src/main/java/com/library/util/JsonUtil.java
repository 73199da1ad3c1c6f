/*
 * Wraps Gson to convert objects, lists and maps to and from JSON, plus one org.json key lookup. A
 * shared Gson with HTML escaping turned off handles most calls. Two further shared instances
 * serialize only @Expose fields or keep null fields. The field-exclusion and key-filtering methods
 * build a fresh Gson for each call. Most parsing methods catch exceptions and return null, so null
 * stands for both a failed parse and a JSON null.
 */
package com.library.util;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JsonUtil {
	private static final String TAG = "JsonUtil";

	/**
	 * HTML escaping is off, so characters such as < and = stay literal in the output instead of
	 * becoming Unicode escapes.
	 */
	private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	//用于 object2JsonExpose 方法序列化
	public static final Gson excludeWithoutExpose = new GsonBuilder()
			.excludeFieldsWithoutExposeAnnotation()//不导出实体中没有用@Expose标注的属性
			.create();
	//只用于 object2Json 方法序列化使用，不能用于 json2Object 方法反序列化
	public static final Gson serializeNulls = new GsonBuilder()
			.serializeNulls()
			.create();
	public static String object2Json(final Object object) {
		return gson.toJson(object);
	}

	public static String object2JsonAnnotation(final Object object, ExclusionStrategy exclusionStrategy) {
		// A null strategy falls back to the shared instance; otherwise a new Gson is built for
		// each call, also without HTML escaping.
		if (exclusionStrategy == null){
			return object2Json(object);
		}else {
			Gson gson = new GsonBuilder()
					.setExclusionStrategies(exclusionStrategy)
					.disableHtmlEscaping()
					.create();
			return gson.toJson(object);
		}
	}

	public static String object2Json(final Object object, String... UNExpose) {
		// A call that passes only the object binds to the one-argument overload, so this branch
		// covers an explicit null or an empty array.
		if (UNExpose == null || UNExpose.length == 0) {
			return object2Json(object);
		} else {
			ExclusionStrategy gsonExclusionStrategy = new ExclusionStrategy() {
				@Override
				public boolean shouldSkipField(FieldAttributes f) {
					// Names are matched against the fields of every class in the graph, so a name
					// also skips same-named fields in nested objects.
					for (int i = 0; i < UNExpose.length; i++) {
						if (f.getName().equals(UNExpose[i])) {
							return true;
						}
					}
					return false;
				}

				@Override
				public boolean shouldSkipClass(Class<?> clazz) {
					return false;
				}
			};
			return new GsonBuilder().setExclusionStrategies(gsonExclusionStrategy).disableHtmlEscaping().create().toJson(object);
		}
	}
	public static String object2JsonExpose(@NonNull Object object){
		// Fields without @Expose are omitted, and unlike the shared instance this one keeps HTML
		// escaping.
		return excludeWithoutExpose.toJson(object);
	}
	public static String object2JsonSerializeNulls(Object object){
		return serializeNulls.toJson(object);
	}

	@SuppressWarnings("unchecked")
	public static <T> T Json2Object(final String jsonString, final Class<? extends T> type) {
		T bean = null;
		try {
			bean = gson.fromJson(jsonString, type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return bean;
	}

	public static <T> List<T> Json2ListObject(final String jsonString, final TypeToken<List<T>> type) {
		List<T> beanList = null;
		try {
			beanList = gson.fromJson(jsonString, type.getType());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// Null input or a JSON null yields an empty list, while a parse error yields null, so
		// callers can tell the two cases apart.
		if(beanList == null){
			beanList = new ArrayList<T>();
		}
		return beanList;
	}

	public static <T> T Json2Object(final String jsonString, final TypeToken<T> type) {
		T bean = null;
		try {
			bean = gson.fromJson(jsonString, type.getType());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return bean;
	}

	public static String optString(String json, String key) {
		if (json == null) {
			return null;
		}

		JSONObject data;
		try {
			data = new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		// A missing key gives an empty string from optString, whereas null input or invalid JSON
		// gives null.
		return data.optString(key);

	}



	public static <T> String ListObject2Json( final List<T> list) {
		return gson.toJson(list);
	}

	public static <T> String ListObject2String( final List<T> list) {
		return gson.toJson(list);
	}

	public static Gson getGsonInstance(){
		return gson;
	}

	@SuppressWarnings("unchecked")
	public static Map<String, Object> json2Map(final String jsonString) {
		Map<String, Object> bean = null;
		if (TextUtils.isEmpty(jsonString)) {
			Log.e(TAG, "TextUtils.isEmpty(jsonString)");
			return null;
		}
		try {
			// Values typed as Object come back in Gson's default shapes, so numbers become Double,
			// for example 1 as 1.0, and nested objects become maps.
			bean = gson.fromJson(
					jsonString,
					new TypeToken<HashMap<String, Object>>() {
					}.getType());
		} catch (Exception e) {
			Log.e(TAG, "json2Map ex: " + e.getMessage());
			return null;
		}
		return bean;
	}

	@SuppressWarnings("unchecked")
	public static Map<String, List<String>> json2MapTypeListString(final String jsonString) {
		Map<String, List<String>> bean = null;
		if (TextUtils.isEmpty(jsonString)) {
			return null;
		}
		try {
			// Unlike json2Map, failures here are not logged.
			bean = gson.fromJson(
					jsonString,
					new TypeToken<HashMap<String, List<String>>>() {
					}.getType());
		} catch (Exception e) {
			return null;
		}
		return bean;
	}

	@SuppressWarnings("unchecked")
	public static Map<String, ArrayList<String>> json2MapTypeString(final String jsonString) {
		Map<String, ArrayList<String>> bean = null;
		if (TextUtils.isEmpty(jsonString)) {
			return null;
		}
		try {
			bean = gson.fromJson(
					jsonString,
					new TypeToken<HashMap<String, ArrayList<String>>>() {
					}.getType());
		} catch (Exception e) {
			return null;
		}
		return bean;
	}


	@SuppressWarnings("unchecked")
	public static <T> T json2Object(final JSONObject object, final Class<? extends T> type) {
		if (object != null) {
			T bean = null;
			try {
				// Round-trips through the JSONObject's text form; null input returns null without
				// parsing.
				bean = gson.fromJson(object.toString(), type);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return bean;
		}
		return null;
	}

	public static String map2Json(Map<String, Object> map){
		if(map==null){
			// A null map gives an empty string rather than the text null.
			return "";
		}
		return gson.toJson(map);
	}

	/**
	 * 将对象转换为Map，数字类型由 MapDeserializerNumFix 处理
	 *
	 * @param object
	 */
	public static Map<String, Object> json2Map(Object object) {
		if (object == null) {
			return null;
		}
		try {
			GsonBuilder builder = new GsonBuilder();
			builder.registerTypeAdapter(new TypeToken<Map<String, Object>>(){}.getType(), new MapDeserializerNumFix());
			// The tree comes from serializeNulls, so null fields are present in the tree handed to
			// the registered deserializer.
			Map<String, Object> obj = builder.create().fromJson(
					serializeNulls.toJsonTree(object), new TypeToken<Map<String, Object>>() {
					}.getType());
			return obj;
		} catch (Exception e) {
			Log.e(TAG, "json2Map ex: " + e.getMessage());
			return null;
		}
	}

	public static <T> T map2Obj(Map<String, Object> map, Class<T> clz) {
		Type mapType = new TypeToken<Map<String, Object>>() {
		}.getType();
		// There is no exception handling here, so a map that does not fit the class makes fromJson
		// throw to the caller.
		String json = gson.toJson(map, mapType);
		return gson.fromJson(json, clz);
	}

	/**
	 * 根据对象和需要的keys，返回指定key值字段
	 * @param object
	 * @param keys: 需要获取的字段名
	 */
	public static String convertToJsonWithKeys(Object object, List<String> keys) {
		try{
			// A plain Gson drops null fields from the tree, so a requested key that names one is
			// skipped; for example, keys id and name on id=5, name=null give {"id":5}.
			Gson gson = new Gson();
			JsonObject jObject = gson.toJsonTree(object).getAsJsonObject();
			JsonObject finalObject = new JsonObject();
			for (String key : keys) {
				if (jObject.get(key) != null) {
					finalObject.add(key, jObject.get(key));
				}
			}
			return gson.toJson(finalObject);
		}catch (Exception e){
			// Any failure, such as an object that serializes to an array or a primitive, or a null
			// key list, returns an empty string.
			return "";
		}
	}
}
