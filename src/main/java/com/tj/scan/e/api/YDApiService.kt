/*
 * Declares the Retrofit calls for the app and riddle back ends as suspend functions. Each one runs
 * from a coroutine and returns the parsed body. A network error or a non-2xx reply makes it throw
 * rather than return a wrapper. The five form-encoded calls post to a full URL given per call,
 * which overrides the client's base URL. update, feedback, riddles and agreement/config are
 * relative paths resolved against the base that YDRetrofitClient picks.
 */
package com.tj.scan.e.api

import com.tj.scan.e.bean.AgreementConfig
import com.tj.scan.e.bean.BusinessLicenseResponse
import com.tj.scan.e.bean.CarIdentyResponse
import com.tj.scan.e.bean.GamesResponse
import com.tj.scan.e.bean.LandMarkReponse
import com.tj.scan.e.bean.RedWineResponse
import com.tj.scan.e.bean.TranslationResponse
import com.tj.scan.e.bean.YDStretchRestoreResponse
import com.tj.scan.e.bean.YDSupFeedbackBean
import com.tj.scan.e.bean.YDSupResponse
import com.tj.scan.e.bean.YDSupUpdateBean
import com.tj.scan.e.bean.YDSupUpdateRequest
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface YDApiService {
    @FormUrlEncoded
    @POST
    suspend fun landmark(@Url url: String, @FieldMap map: HashMap<String, String>): LandMarkReponse

    @FormUrlEncoded
    @POST
    suspend fun carIdenty(@Url url: String, @FieldMap map: HashMap<String, String>): CarIdentyResponse

    @FormUrlEncoded
    @POST
    suspend fun businessLicense(@Url url: String, @FieldMap map: HashMap<String, String>): BusinessLicenseResponse

    @FormUrlEncoded
    @POST
    suspend fun stretchRestore(@Url url: String, @FieldMap map: HashMap<String, String>): YDStretchRestoreResponse

    @FormUrlEncoded
    @POST
    suspend fun redWine(@Url url: String, @FieldMap map: HashMap<String, String>): RedWineResponse

    @POST("update")
    suspend fun getUpdate(@Body body: YDSupUpdateRequest): YDSupResponse<YDSupUpdateBean>

    @POST("feedback")
    suspend fun getFeedResult(@Body body: YDSupFeedbackBean): YDSupResponse<String>

    /**
     * The text fields in map are sent as form parts next to the single file part, body, and the
     * reply comes inside YDSupResponse.
     */
    @Multipart
    @POST
    suspend fun getTranslation(@Url url: String, @PartMap map: HashMap<String, RequestBody>, @Part body: MultipartBody.Part): YDSupResponse<TranslationResponse>

    /**
     * Each entry of map becomes a query parameter, and its value is sent as its toString text.
     */
    @GET("riddles")
    suspend fun getGamesList(@QueryMap map: HashMap<String, Any>): GamesResponse

    @GET("agreement/config")
    suspend fun getAgreementConfig(): YDSupResponse<List<AgreementConfig?>?>
}
