/*
 * Holds a success flag, a status and a user profile with follow and fan counts.
 */
package com.weltedor.liulu.bean

data class MyInfoBean(val success:Boolean,val status: Int, val data: DataBean) {
    data class DataBean(val id: Int, val username: String, val mobile: String,val profilePhoto: String, val followCounts: Int, val fansCounts: Int)
}
