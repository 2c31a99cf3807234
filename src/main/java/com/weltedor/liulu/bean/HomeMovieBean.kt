/*
 * Holds a status code and a data block in which a total count sits beside an ArrayList of movie
 * entries.
 */
package com.weltedor.liulu.bean

import java.util.ArrayList

data class HomeMovieBean(val status: Int, val data: DataBean) {
    data class DataBean(val total: Int, val list: ArrayList<ListBean>) {
        data class ListBean(val id: Int, val name: String, val description: String, val image: String, val videoAddress: String, val categoryId: Int, val playCounts: Int, val score: Int)
    }
}
