/*
 * Models a response as a status code around a paged result that holds a total, a page count and a
 * list of nested item records.
 */
package com.weltedor.liulu.bean

data class DetailItemBean(
    val status: Int,
    val data: DataBean
) {
    data class DataBean(
        val total: Int,
        val pages: Int,
        val list: List<ListBean>
    ) {
        /**
         * Every property has a default, so an item can be built with no arguments; likeCounts and
         * the if* flags are var and can change in place.
         */
        data class ListBean(
            val id: Int = 0,
            val name: String = "",
            val description: String = "",
            val image: String = "",
            val videoAddress: String = "",
            val categoryId: Int = 0,
            val createId: Int = 0,
            val createTime: String = "",
            var likeCounts: Int = 0,
            val commentCounts: Int = 0,
            val ifHot: Int = 0,
            val score: Int = 0,
            val username: String = "",
            val profilePhoto: String = "",
            var ifLike: Int = 0,
            var ifFollow: Int = 0,
            var ifCollect: Int = 0
        )
    }
}
