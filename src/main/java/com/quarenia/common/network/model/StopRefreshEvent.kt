package com.quarenia.common.network.model

/**
 * Tells a list to end its pull-to-refresh.
 */
class StopRefreshEvent
