/*
 * Runs call and turns any thrown Exception into YDResultDataSup.Error.
 */
package com.tj.scan.e.util

import com.tj.scan.e.bean.base.YDResultDataSup

suspend fun <T : Any> safeApiCall(call: suspend () -> YDResultDataSup<T>): YDResultDataSup<T> {
    return try {
        call()
    } catch (e: Exception) {
        YDResultDataSup.Error(e)
    }
}
