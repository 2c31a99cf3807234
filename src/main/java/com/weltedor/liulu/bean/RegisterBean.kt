/*
 * Holds a status plus a token, its expire value and the user's details.
 */
package com.weltedor.liulu.bean

data class RegisterBean(val status: Int, val data: DataBean) {
    data class DataBean(val token: String, val expire: Int, val userId: Int, val userName: String, val userMobile: String,val profilePhoto: String)
}
