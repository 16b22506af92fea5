/*
 * Declares three POST calls to the sign-in server. Each call takes its full URL and an
 * Authorization header per call, and its reply is a String.
 */
package services;

import calls.Call;

import http.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/** The sign-in server as a Retrofit service: token refresh, the consent/OTP request and the OTP check. */
public interface AuthClient {
    /**
     * Form-encoded: the refresh token, grant type, client id and scope go in the body as fields,
     * and an explicit Accept header is sent.
     */
    @FormUrlEncoded
    @POST
    Call<String> refreshToken(@Url String url, @Field("refresh_token") String refreshToken, @Field("grant_type") String grantType,
                              @Field("client_id") String clientId, @Header("Authorization") String authorization,
                              @Field("scope") String scope, @Header("Accept") String accept);

    /**
     * Not form-encoded: msisdn and client id go in the query string, and the given RequestBody is
     * sent as the body.
     */
    @POST
    Call<String> updateConsent(@Url String url, @Query("msisdn") String msisdn, @Query("client_id") String clientId,
                               @Header("Authorization") String authorization, @Body RequestBody body);

    /**
     * Form-encoded body of msisdn, the code under the otp field, and the client id.
     */
    @FormUrlEncoded
    @POST
    Call<String> checkOtp(@Url String url, @Field("msisdn") String msisdn, @Field("otp") String code,
                          @Field("client_id") String clientId, @Header("Authorization") String authorization);
}
