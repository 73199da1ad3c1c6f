/*
 * Converts list items through JsonUtil into maps or, by a JSON round trip, into objects of a given
 * class. A null list yields an empty list, and null items are skipped.
 */
package app.json

import com.library.util.JsonUtil

object ListConverter {

fun <T> toMapList(list: List<T>?): List<Map<String, Any?>> {
    val resultList: MutableList<Map<String, Any?>> = ArrayList()
    list?.filterNotNull()?.forEach { item ->
        resultList.add(JsonUtil.json2Map(item))
    }
    return resultList
}

fun <T> toObjectList(list: List<*>?, clazz: Class<T>): List<T> {
    val resultList: MutableList<T> = ArrayList()
    list?.filterNotNull()?.forEach { item ->
        resultList.add(JsonUtil.Json2Object(JsonUtil.object2Json(item), clazz))
    }
    return resultList
}
}
