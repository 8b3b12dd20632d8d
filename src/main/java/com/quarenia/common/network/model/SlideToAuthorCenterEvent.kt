package com.quarenia.common.network.model

/**
 * Asks the main screen to slide in the author page.
 */
class SlideToAuthorCenterEvent
