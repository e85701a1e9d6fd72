/*
 * Room row for one category; type defaults to "live" and is the column getCategoriesByType filters
 * on.
 */
package com.lorlenix.iptv.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "categories")
data class Category(
    @PrimaryKey val categoryId: Int,
    val categoryName: String,
    val parentId: Int = 0,
    val type: String = "live"
)
