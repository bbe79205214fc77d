package com.tj.scan.e.bean

// The app API's wrapper: code 200 (0 for translation) is success.
data class YDSupResponse<T>(val code: Int, val message: String, val data: T)
