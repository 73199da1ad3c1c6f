/*
 * Lets Gson read and write FollowingContent as its concrete subclasses. deserialize reads obj_type
 * from a JSON object and hands the JSON to the context with the class it selects. serialize passes
 * the object's runtime class, so the subclass's own fields are written.
 */
package com.melsanor.mitaren.common.model

import androidx.annotation.Keep
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import following.AssignmentContent as GenericFollowingContent
import department.following.DeptBoardItem
import app.drabevex.DrabeVexItem
import java.lang.reflect.Type

@Keep
class FollowingContentTypeAdapter : JsonSerializer<FollowingContent>,
    JsonDeserializer<FollowingContent> {
    override fun deserialize(
        json: JsonElement,
        type: Type?,
        context: JsonDeserializationContext
    ): FollowingContent? {
        // A JSON value that is not an object yields null rather than an error.
        if (!json.isJsonObject) {
            return null
        }

        // obj_type picks the concrete class: 1 is DeptBoardItem, 2 is DrabeVexItem, 3 and 4
        // are GenericFollowingContent.
        val typeJson = json.asJsonObject.get("obj_type")
        // obj_type is read as a string and then parsed, so a non-numeric value throws
        // NumberFormatException, and a missing value leaves objType null.
        val objType: Int? = typeJson?.asString?.toInt()

        return when {
            objType == 1 -> {
                context.deserialize(
                    json,
                    DeptBoardItem::class.java
                )
            }

            objType == 3 || objType == 4 -> {
                context.deserialize(
                    json,
                    GenericFollowingContent::class.java
                )
            }

            objType == 2 -> {
                context.deserialize(
                    json,
                    DrabeVexItem::class.java
                )
            }

            else -> {
                // Any other value, including a missing obj_type, fails deserialization with this
                // exception.
                throw Exception("not supported")
            }
        }
    }

    override fun serialize(
        src: FollowingContent,
        type: Type?,
        context: JsonSerializationContext
    ): JsonElement {
        // Serializes with the runtime class of the content.
        return context.serialize(src, src.javaClass)
    }
}
