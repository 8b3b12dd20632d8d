package com.quarenia.common.network.model

/**
 * What part of an author's page to load.
 */
enum class AuthorDataLoadType {
    BASIC_INFO, VIDEO_LIST, ALL
}
