/*
 * Pairs a status with one detail entry; both fields have defaults.
 */
package com.weltedor.liulu.bean

data class InfoDetailBean(val status:Int = 0,val data:DetailItemBean.DataBean.ListBean = DetailItemBean.DataBean.ListBean()
)
