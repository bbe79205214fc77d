/*
 * Outcome of a call: data, a caught exception or a message; Nothing lets both failure cases fit
 * any T.
 */
package com.tj.scan.e.bean.base

sealed class YDResultDataSup<out T> {
    data class Success<out T>(val data: T) : YDResultDataSup<T>()
    data class Error(val exception: Exception) : YDResultDataSup<Nothing>()
    data class ErrorMessage(val message: String) : YDResultDataSup<Nothing>()
}
