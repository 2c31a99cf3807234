/*
 * Carries a status code and message, parsed from a server reply.
 */
package com.weltedor.liulu.bean

data class VerificationBean(
        val status: Int,
        val msg: String)
