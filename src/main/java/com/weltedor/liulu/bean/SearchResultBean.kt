/*
 * Holds a status and a list of results that reuses the detail list entry type.
 */
package com.weltedor.liulu.bean

data class SearchResultBean(val status: Int, val data: List<DetailItemBean.DataBean.ListBean>)
