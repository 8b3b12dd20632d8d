package com.quarenia.common.model

/**
 * A row of families on the hashtag page under its [title] (e.g. new, featured).
 */
data class HashTagFamilyBean(val title: String, val list: List<FamilyBean>)
