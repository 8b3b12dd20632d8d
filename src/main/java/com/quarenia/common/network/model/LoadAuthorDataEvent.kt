package com.quarenia.common.network.model

/**
 * Asks the author page to load [loadType] for [authorId].
 */
class LoadAuthorDataEvent(val authorId: String?, val loadType: AuthorDataLoadType = AuthorDataLoadType.ALL)
