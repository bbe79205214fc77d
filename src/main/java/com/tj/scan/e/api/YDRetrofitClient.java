/*
 * Builds a Retrofit service at construction time, on one static OkHttpClient shared by every
 * instance. Gson maps the JSON bodies, and the base URL comes from string resources.
 */
package com.tj.scan.e.api;

import com.tj.scan.e.R;
import com.tj.scan.e.app.YDMyApplication;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class YDRetrofitClient {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final YDApiService service;

    // type 1: the app API, 2: the brain-teaser API
    public YDRetrofitClient(int type) {
        // Any type other than 2 selects the app API. This line reads CONTEXT, so YDMyApplication
        // must already be created.
        String url = YDMyApplication.Companion.getCONTEXT().getString(type == 2 ? R.string.games_api_url : R.string.app_api_url);
        service = new Retrofit.Builder().baseUrl(url).client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create()).build().create(YDApiService.class);
    }

    public YDApiService getService() {
        return service;
    }
}
