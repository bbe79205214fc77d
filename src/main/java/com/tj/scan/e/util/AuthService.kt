/*
 * Requests an OAuth client-credentials token with a GET to the configured token URL and stores
 * access_token through YDAppConfig. Any failure, whether network, an empty body or JSON without
 * access_token, returns null and stores nothing, so an earlier token stays.
 */
package com.tj.scan.e.util

import com.tj.scan.e.R
import com.tj.scan.e.app.YDMyApplication
import com.tj.scan.e.config.YDAppConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

object AuthService {
    // Fetches the OCR token with the configured key and keeps it in YDAppConfig; blocking, call off the main thread.
    fun getAuth(): String? = try {
        val context = YDMyApplication.CONTEXT
        val url = context.getString(R.string.ocr_token_url) + "?grant_type=client_credentials&client_id=" +
                context.getString(R.string.ocr_api_key)
        val json = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body()!!.string() }
        JSONObject(json).getString("access_token").also { YDAppConfig.saveToken(it) }
    } catch (e: Exception) {
        null
    }
}
