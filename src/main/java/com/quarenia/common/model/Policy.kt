/*
 * Holds temporary access credentials as strings: the key pair, security token and expiration.
 */
package com.quarenia.common.model

data class Policy(
        val securityToken:String,
        val accessKeySecret:String,
        val accessKeyId:String,
        val expiration:String
)
