/*
 * Calls RemoteDataSourceYD against the stub server and checks how each answer becomes a
 * YDResultDataSup. An answer can become Success with parsed data, Error wrapping an exception, or
 * ErrorMessage with the server's text. Each test blocks on its suspend calls with runBlocking.
 */
package com.tj.scan.e.repository.datasource

import com.tj.scan.e.AppTest
import com.tj.scan.e.R
import com.tj.scan.e.bean.YDSupFeedbackBean
import com.tj.scan.e.bean.YDSupUpdateRequest
import com.tj.scan.e.bean.base.YDResultDataSup
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RemoteDataSourceYDTest : AppTest() {

    private val source = RemoteDataSourceYD()

    /**
     * Builds a plain-text form part, the kind the translation call's language map holds.
     */
    private fun text(value: String) = RequestBody.create(MediaType.parse("text/plain"), value)

    private fun image(bytes: ByteArray) =
        MultipartBody.Part.createFormData("file", "page.jpg", RequestBody.create(MediaType.parse("image/jpeg"), bytes))

    @Test
    fun updateIsSuccessOnlyForCode200AndErrorWhenUnreachable() = runBlocking {
        val update = source.getUpdateStatu(YDSupUpdateRequest("1.0.0")) as YDResultDataSup.Success
        assertEquals("1.1.0", update.data.versionName)
        assertTrue(update.data.needUpdate)
        val refused = source.getUpdateStatu(YDSupUpdateRequest(null)) as YDResultDataSup.Error
        assertTrue(refused.exception.message!!.startsWith("Failed to cannot read"))
        setting(R.string.app_api_url, "http://localhost:1/app/")
        assertTrue(source.getUpdateStatu(YDSupUpdateRequest("1.0.0")) is YDResultDataSup.Error)
    }

    @Test
    fun feedbackNeedsContent() = runBlocking {
        val sent = source.feedback(YDSupFeedbackBean("扫描很好用", "me")) as YDResultDataSup.Success
        assertTrue(sent.data.isNotEmpty())
        val empty = source.feedback(YDSupFeedbackBean("", "me")) as YDResultDataSup.Error
        // The message is "Failed to get feedback" followed directly by the server's own text, with
        // no separator.
        assertEquals("Failed to get feedbackfeedback content is empty", empty.exception.message)
    }

    @Test
    fun translationNeedsDataAndATargetLanguage() = runBlocking {
        val languages = hashMapOf("from" to text("zh"), "to" to text("en"))
        val done = source.getTranslation("translate", languages, image(byteArrayOf(1, 2, 3))) as YDResultDataSup.Success
        // dst starts with the language pair, the part's file name and its size, so the 3-byte
        // image shows as "(3 bytes".
        assertTrue(done.data!!.dst!!.startsWith("[zh->en] page.jpg (3 bytes"))
        // An empty image or a missing "to" part gives ErrorMessage, which is compared whole, so
        // its text must match exactly.
        assertEquals(YDResultDataSup.ErrorMessage("failed to translation"), source.getTranslation("translate", languages, image(ByteArray(0))))
        val noTarget = source.getTranslation("translate", hashMapOf("from" to text("zh")), image(byteArrayOf(1)))
        assertEquals(YDResultDataSup.ErrorMessage("target language (to) is missing"), noTarget)
    }

    @Test
    fun landmarkAnswersFromThePostedImage() = runBlocking {
        val first = source.landmark("recognize/landmark", hashMapOf("image" to "aGVsbG8=")) as YDResultDataSup.Success
        val second = source.landmark("recognize/landmark", hashMapOf("image" to "d29ybGQ=")) as YDResultDataSup.Success
        assertTrue(first.data!!.name!!.startsWith("landmark"))
        // Two different base64 images must give different results, so the answer depends on the
        // posted image.
        assertTrue(first.data != second.data)
    }
}
