/*
 * Translation pair carried in YDSupResponse data: the src text and the dst text.
 */
package com.tj.scan.e.bean

data class TranslationResponse(val src: String?, val dst: String?)
