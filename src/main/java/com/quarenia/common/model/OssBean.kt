/*
 * Wraps an OSS role response and exposes its nested credentials as plain strings.
 */
package com.quarenia.common.model

/**
 * Oss获取 bean
 */
data class OssBean(
        val sign: Int,
        val msg: String,
        val assumeRoleResponse: Role?
) {
    fun getAccessKeyId(): String {
        // A null role or credentials yields an empty string, as in the other three getters.
        return assumeRoleResponse?.credentials?.accessKeyId ?: ""
    }

    fun getAccessKeySecret(): String {
        return assumeRoleResponse?.credentials?.accessKeySecret ?: ""
    }

    fun getSecurityToken(): String {
        return assumeRoleResponse?.credentials?.securityToken ?: ""
    }

    fun getExpiration(): String {
        return assumeRoleResponse?.credentials?.expiration ?: ""
    }


}
