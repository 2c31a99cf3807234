/*
 * Models a status plus a list of entries; both default, so an instance needs no arguments.
 */
package com.weltedor.liulu.bean

data class HomeClassBean(
    val status: Int = 0,
    val data: ArrayList<DataBean> = arrayListOf<DataBean>()
) {
    data class DataBean(
        val id: Int,
        val name: String,
        val icon: String,
        val level: Int,
        val sort: Int,
        val pid: Int
    )
}
