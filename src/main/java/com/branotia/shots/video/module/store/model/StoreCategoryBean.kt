/*
 * Describes one store category, with every field, including id, sort and timestamps, kept as a
 * String.
 */
package com.branotia.shots.video.module.store.model

data class StoreCategoryBean(
    val categoryCode: String,
    val categoryName: String,
    val createdAt: String,
    val id: String,
    val isDeleted: String,
    val sort: String,
    val status: String,
    val updatedAt: String
)
