package com.quarenia.common.model

/**
 * The signed-in user's data changed (e.g. the block list) and screens showing it reload.
 */
class BeanLoginEvent
