package com.weltedor.liulu.bean

data class CommentBean(val status : Int, val data : DataBean){
    data class DataBean (val total : Int, val pages : Int, val list : List<ListBean>){
        /**
         * likeCounts and ifLike are var: a comment like changes them in place.
         */
        data class ListBean(val id : Int, val resourceId : Int, val commentUserId : Int, val commentUsername : String,
                            val commentUserPhoto : String, val content : String, val commentTime : String,
                            var likeCounts : Int, var ifLike : Int)
    }
}
