/*
 * Pairs a status with one comment entry from the comment list type.
 */
package com.weltedor.liulu.bean

data class MyCommentBean(val status: Int,val data: CommentBean.DataBean.ListBean)
