/*
 * Keeps one Gson for all JSON conversion; fromJson takes a full Type, so generic lists keep their
 * element type.
 */
package cn.com.elrotor.composebase.utils

import com.google.gson.Gson
import java.lang.reflect.Type

object GsonUtils {
    private val gson = Gson()

    fun toJson(any: Any?): String = gson.toJson(any)

    /** Null for null or empty JSON. */
    fun <T> fromJson(json: String?, type: Type): T? = if (json.isNullOrEmpty()) null else gson.fromJson(json, type)
}
