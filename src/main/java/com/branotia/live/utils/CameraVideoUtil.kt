/*
 * Declares an empty open class with no members, available for subclassing.
 */
package com.branotia.live.utils

open class CameraVideoUtil
