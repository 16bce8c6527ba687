package com.hihonor.gamecenter.gcjointoperationsdk.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * JSON through one shared Gson. Country lists and other string lists are stored as JSON arrays.
 */
object JsonUtils {
    /**
     * Gson instances are thread-safe, so one instance is shared.
     */
    private val gson = Gson()

    fun toJson(value: Any?): String {
        return gson.toJson(value)
    }

    /**
     * Null for empty or malformed text.
     */
    fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        if (json.isNullOrEmpty()) {
            return null
        }
        return try {
            // Any parse error, including a type mismatch, gives null.
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Always a fresh list the caller may change; empty for empty or null text. Malformed text
     * throws, so the caller can tell it from an empty list.
     */
    fun fromJsonList(json: String?): ArrayList<String> {
        if (json.isNullOrEmpty()) {
            return ArrayList()
        }
        // Gson returns null for the text "null", and that also becomes an empty list.
        return gson.fromJson<ArrayList<String>>(json, object : TypeToken<ArrayList<String>>() {}.type)
            ?: ArrayList()
    }
}
