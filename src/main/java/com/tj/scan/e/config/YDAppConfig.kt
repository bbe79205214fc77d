/*
 * Reads and writes two persisted values through YDMmkvUtil: the OCR token and the agreement flag.
 * The token counts as held only when it is neither null nor empty.
 */
package com.tj.scan.e.config

import com.tj.scan.e.util.YDMmkvUtil

object YDAppConfig {

    fun hasGotToken(): Boolean {
        return !YDMmkvUtil.getString("ocr_token").isNullOrEmpty()
    }

    fun saveToken(token: String) {
        YDMmkvUtil.set("ocr_token", token)
    }

    fun isAgree(): Boolean {
        return YDMmkvUtil.getBoolean("is_agree")
    }

    fun saveAgreement(agree: Boolean) {
        YDMmkvUtil.set("is_agree", agree)
    }
}
