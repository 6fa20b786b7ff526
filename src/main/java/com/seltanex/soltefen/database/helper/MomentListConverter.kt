/*
 * Lets ObjectBox store a MapMoment list as one Gson JSON string. A null list is written as null,
 * and a null or empty string is read back as null.
 */
package com.seltanex.soltefen.database.helper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.seltanex.soltefen.models.MapMoment
import io.objectbox.converter.PropertyConverter

class MomentListConverter : PropertyConverter<List<MapMoment>, String> {
    private val gson: Gson = Gson()

    override fun convertToDatabaseValue(entityProperty: List<MapMoment>?): String? {
        return entityProperty?.let { gson.toJson(it) }
    }

    override fun convertToEntityProperty(databaseValue: String?): List<MapMoment>? {
        if (databaseValue.isNullOrEmpty()) return null
        // The TypeToken keeps the element type, so Gson builds MapMoment objects.
        val listType = object : TypeToken<List<MapMoment>>() {}.type
        return gson.fromJson(databaseValue, listType)
    }
}
