/*
 * Sends requests to remote recognition, translation, update and feedback endpoints and wraps each
 * reply in a YDResultDataSup result. The landmark, car, business licence, stretch restore and red
 * wine calls return the raw reply as Success without looking at it. Update and feedback work in
 * two layers: the public method passes a lambda to safeApiCall, and the inner method turns code
 * 200 into Success and anything else into Error. Translation uses code 0 for success and also
 * needs non-empty data. Every method builds a new YDRetrofitClient(1) for its call.
 */
package com.tj.scan.e.repository.datasource

import com.tj.scan.e.api.YDRetrofitClient
import com.tj.scan.e.bean.BusinessLicenseResponse
import com.tj.scan.e.bean.CarIdentyResponse
import com.tj.scan.e.bean.LandMarkReponse
import com.tj.scan.e.bean.RedWineResponse
import com.tj.scan.e.bean.TranslationResponse
import com.tj.scan.e.bean.YDStretchRestoreResponse
import com.tj.scan.e.bean.YDSupFeedbackBean
import com.tj.scan.e.bean.YDSupUpdateBean
import com.tj.scan.e.bean.YDSupUpdateRequest
import com.tj.scan.e.bean.base.YDResultDataSup
import com.tj.scan.e.util.YDObjectUtils
import com.tj.scan.e.util.safeApiCall
import java.io.IOException
import java.util.HashMap
import okhttp3.MultipartBody
import okhttp3.RequestBody

class RemoteDataSourceYD {
    /**
     * The reply is wrapped as Success without checking any status field, so callers must inspect
     * it themselves. Nothing here catches an exception thrown by the call, so it reaches the
     * caller.
     */
    suspend fun landmark(url:String,map: HashMap<String, String>): YDResultDataSup<LandMarkReponse?> {
        val response = YDRetrofitClient(1).service.landmark(url,map)
        return YDResultDataSup.Success(response)
    }

    suspend fun carIdenty(url: String,map: HashMap<String, String>): YDResultDataSup<CarIdentyResponse?> {
        val response = YDRetrofitClient(1).service.carIdenty(url,map)
        return YDResultDataSup.Success(response)
    }

    suspend fun businessLicense(url: String,map: HashMap<String, String>): YDResultDataSup<BusinessLicenseResponse?> {
        val response = YDRetrofitClient(1).service.businessLicense(url,map)
        return YDResultDataSup.Success(response)
    }

    suspend fun stretchRestore(url: String,map: HashMap<String, String>): YDResultDataSup<YDStretchRestoreResponse?> {
        val response = YDRetrofitClient(1).service.stretchRestore(url,map)
        return YDResultDataSup.Success(response)
    }

    /**
     * The update check runs inside safeApiCall through a lambda that calls updateStatu.
     */
    suspend fun getUpdateStatu(body: YDSupUpdateRequest): YDResultDataSup<YDSupUpdateBean> {
        return safeApiCall { updateStatu(body) }
    }

    suspend fun updateStatu(request: YDSupUpdateRequest): YDResultDataSup<YDSupUpdateBean> {
        val response = YDRetrofitClient(1).service.getUpdate(request)
        // Only a code of exactly 200 counts as success. Any other code, such as 500, gives Error
        // holding an IOException whose text is "Failed to " followed by the server message.
        if (response.code == 200) {
            return YDResultDataSup.Success(response.data)
        } else {
            return YDResultDataSup.Error(IOException("Failed to ${response.message}"))
        }
    }

    suspend fun requestFeedback(feedBack: YDSupFeedbackBean): YDResultDataSup<String> {
        val response = YDRetrofitClient(1).service.getFeedResult(feedBack)
        if (response.code == 200) {
            return YDResultDataSup.Success(response.data)
        } else {
            // The server message is added straight after "feedback" with no space between them.
            return YDResultDataSup.Error(IOException("Failed to get feedback${response.message}"))
        }
    }

    suspend fun feedback(beanSup: YDSupFeedbackBean): YDResultDataSup<String>{
        return safeApiCall { requestFeedback(beanSup) }
    }

    suspend fun getTranslation(url:String,map: HashMap<String, RequestBody>, body: MultipartBody.Part): YDResultDataSup<TranslationResponse?> {
        val response = YDRetrofitClient(1).service.getTranslation(url,map, body)
        // This endpoint uses code 0 for success, unlike the 200 checked by update and feedback.
        if (response.code == 0){
            // A reply with code 0 whose data YDObjectUtils.isEmpty reports as empty still becomes
            // ErrorMessage.
            return if (!YDObjectUtils.isEmpty(response.data)){
                YDResultDataSup.Success(response.data)
            } else YDResultDataSup.ErrorMessage("failed to translation")
        } else {
            return YDResultDataSup.ErrorMessage(response.message)
        }
    }

    /**
     * As with landmark, the reply comes back as Success without any check.
     */
    suspend fun redWine(url:String,map: HashMap<String, String>): YDResultDataSup<RedWineResponse?> {
        val response = YDRetrofitClient(1).service.redWine(url,map)
        return YDResultDataSup.Success(response)
    }
}
