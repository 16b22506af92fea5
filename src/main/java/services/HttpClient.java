package services;

import calls.Call;

import http.RequestBody;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/** The operator API as a Retrofit service: String replies, the session in the Authorization header. */
public interface HttpClient {
    @GET
    Call<String> get(@Url String url, @Header("Authorization") String authorization);

    @GET
    Call<String> get(@Url String url, @Header("Cache-Control") String cacheControl, @Header("Authorization") String authorization);

    @POST
    Call<String> post(@Url String url, @Body RequestBody body, @Header("Authorization") String authorization);

    @PATCH
    Call<String> patch(@Url String url, @Body RequestBody body, @Header("Authorization") String authorization);

    @HTTP(method = "DELETE", hasBody = true)
    Call<String> delete(@Url String url, @Body RequestBody body, @Header("Authorization") String authorization);

    /** A streamed GET of a path on the API host, e.g. an image. */
    @GET
    Call<ResponseBody> fetch(@Url String path, @Header("Authorization") String authorization);

    @Multipart
    @POST
    Call<String> postMultipart(@Url String url, @Part("text") RequestBody text, @Part MultipartBody.Part file, @Header("Authorization") String authorization);
}
