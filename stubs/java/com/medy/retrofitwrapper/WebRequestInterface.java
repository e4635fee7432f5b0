/*
 * Stand-in for the maker's in-house retrofit wrapper library (com.medy.retrofitwrapper), which no
 * registry serves: the Retrofit 2 interface every WebRequest is posted through, to an absolute URL.
 */
package com.medy.retrofitwrapper;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface WebRequestInterface {

    @POST
    Call<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);
}
