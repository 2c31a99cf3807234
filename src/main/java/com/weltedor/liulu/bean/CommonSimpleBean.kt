/*
 * Pairs an Int status with a single String data payload.
 */
package com.weltedor.liulu.bean

data class CommonSimpleBean(val status : Int, val data : String)
