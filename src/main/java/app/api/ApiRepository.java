/*
 * Sends the app's authenticated REST calls: product, resource, subscription, consent, status and
 * push-token requests, image download, and the OTP and refresh-token exchanges. Most methods read
 * the phone number, access token and token type from stored preferences. They format a URL from
 * Constants with the phone and send a header value built as token type, a space, then the access
 * token. Asynchronous calls report through TaggedDispatcher(9, callback); blocking ones throw.
 * parseTokenResponse stores the tokens that the other methods read back later.
 */
package app.api;

import api.ResponseCallback;

import calls.Call;
import calls.Response;

import app.channel.EventCode;

import app.core.TaggedDispatcher;

import payment.errors.ErrorResult;

import http.MediaType;
import http.RequestBody;
import http.RequestBodyFactory;
import http.ResponseBody;

import app.json.Package;
import app.json.PackageCategory;

import jsontree.JsonArray;
import jsontree.JsonMap;
import jsontree.JsonValue;

import maps.JsonFields;

import app.helpers.EnumConverters;

import rest.HttpCallback;

import services.AuthClient;
import services.HttpClient;

import app.util.AppUtils;

import android.content.Context;

import com.bumptech.glide.ServiceFactory;
import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiRepository extends ServiceFactory {
    /**
     * Each of these five fields backs its own getter below, so getDefault() and getShared() return
     * different objects.
     */
    public static ApiRepository defaultInstance = null;
    public static ApiRepository cachedInstance = null;
    public static ApiRepository sharedInstance = null;
    public static ApiRepository lazyInstance = null;
    public static ApiRepository fallbackInstance = null;

    /**
     * Sends {"data":{"id":id,"type":"products","meta":{"services":params}}}, formatting the URL
     * with phone and then indexNumber. A method of "DELETE" or "PATCH" selects that verb; anything
     * else, null included, posts. With no stored phone the callback gets error_unauthorized and no
     * request is sent. A failure while building the body is passed to onError.
     */
    public static void sendProductRequest(String id, String indexNumber, String method, HashMap params, final ResponseCallback resultCallback) {
        Context applicationContext = AppDelegate.getInstance().getApplicationContext();
        String phone = (String) AppUtils.getSavedPreference(applicationContext, "mobileNumber");
        String accessToken = (String) AppUtils.getSavedPreference(applicationContext, "access_token");
        String type = (String) AppUtils.getSavedPreference(applicationContext, "token_type");
        if (phone == null) {
            resultCallback.onError(new ErrorResult(EventCode.error_unauthorized));
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("id", id);
            jSONObject.put("type", "products");
            JSONObject jSONObject2 = new JSONObject();
            // An empty map leaves out meta altogether rather than sending an empty services
            // object. For example, {"tv":"on"} becomes meta.services.tv = "on".
            if (!params.isEmpty()) {
                // The raw map's keys are taken as Strings. A non-String key throws
                // ClassCastException inside the try, and it reaches onError.
                for (String str : (Set<String>) params.keySet()) {
                    jSONObject2.put(str, params.get(str));
                }
                JSONObject jSONObject3 = new JSONObject();
                jSONObject3.put("services", jSONObject2);
                jSONObject.put("meta", jSONObject3);
            }
            JSONObject jSONObject4 = new JSONObject();
            jSONObject4.put("data", jSONObject);
            RequestBody requestBody = RequestBodyFactory.create(MediaType.get("application/json"), jSONObject4.toString());
            String url = String.format(Constants.getInstance().Fe0c2ae9e(), phone, indexNumber);
            ("DELETE".equals(method) ? getProductClient(30000, 0, false).delete(url, requestBody, type + " " + accessToken) : "PATCH".equals(method) ? getProductClient(30000, 0, false).patch(url, requestBody, type + " " + accessToken) : getProductClient(30000, 0, false).post(url, requestBody, type + " " + accessToken)).enqueue(new TaggedDispatcher(9, resultCallback));
        } catch (Exception e) {
            resultCallback.onError(e);
        }
    }

    /**
     * Blocking GET of the products for serviceId. Returns Package.parseList of
     * data.attributes.products, or an empty list when any level is absent or not of the expected
     * JSON type. Throws error_unauthorized when there is no phone, IOException from the call, and
     * JSONException when the body is not a JSON object.
     */
    public static ArrayList fetchProducts(String serviceId) throws ErrorResult, IOException, JSONException {
        Context applicationContext = AppDelegate.getInstance().getApplicationContext();
        String phone = (String) AppUtils.getSavedPreference(applicationContext, "mobileNumber");
        String accessToken = (String) AppUtils.getSavedPreference(applicationContext, "access_token");
        String type = (String) AppUtils.getSavedPreference(applicationContext, "token_type");
        if (phone == null) {
            throw new ErrorResult(EventCode.error_unauthorized);
        }
        String url = String.format(Constants.getInstance().F6ee05df9(), phone, serviceId);
        Response response = getProductClient(10000, 0, false).get(url, "application/json", type + " " + accessToken).execute();
        String body = (String) response.body;
        // A null body becomes "", and JSONObject rejects that with a JSONException, so an empty
        // response surfaces as that exception and not as an empty list.
        if (body == null) {
            body = "";
        }
        JSONObject jSONObject = new JSONObject(body);
        ArrayList products = new ArrayList<>();
        // Every level is tested with has and instanceof, so a missing or differently typed node
        // falls through to the empty list without throwing.
        if (jSONObject.has("data") && (jSONObject.get("data") instanceof JSONObject)) {
            JSONObject jSONObject2 = jSONObject.getJSONObject("data");
            if (jSONObject2.has("attributes") && (jSONObject2.get("attributes") instanceof JSONObject)) {
                JSONObject jSONObject3 = jSONObject2.getJSONObject("attributes");
                if (jSONObject3.has("products") && (jSONObject3.get("products") instanceof JSONArray)) {
                    return Package.parseList(jSONObject3.getJSONArray("products"), PackageCategory.none, 4, true);
                }
            }
        }
        return products;
    }

    /**
     * Creates the instance on the first call and returns the same object afterwards. The other
     * four getters do the same with their own fields.
     */
    public static ApiRepository getDefault() {
        if (defaultInstance == null) {
            defaultInstance = new ApiRepository();
        }
        return defaultInstance;
    }

    public static ApiRepository getCached() {
        if (cachedInstance == null) {
            cachedInstance = new ApiRepository();
        }
        return cachedInstance;
    }

    public static ApiRepository getShared() {
        if (sharedInstance == null) {
            sharedInstance = new ApiRepository();
        }
        return sharedInstance;
    }

    public static ApiRepository getLazy() {
        if (lazyInstance == null) {
            lazyInstance = new ApiRepository();
        }
        return lazyInstance;
    }

    public static ApiRepository getFallback() {
        if (fallbackInstance == null) {
            fallbackInstance = new ApiRepository();
        }
        return fallbackInstance;
    }

    /**
     * getClient, getTokenClient and getProductClient share one body. Each calls
     * ServiceFactory.build with the given timeouts and logging flag, with true as the fourth
     * argument, then create(HttpClient.class). Callers in this class pass a connect timeout of
     * 10000 or 30000 and a read timeout of 0.
     */
    public static HttpClient getClient(int connectTimeoutMs, int readTimeoutMs, boolean enableLogging) {
        return (HttpClient) ServiceFactory.build(connectTimeoutMs, readTimeoutMs, enableLogging, true).create(HttpClient.class);
    }

    public static HttpClient getTokenClient(int connectTimeoutMs, int readTimeoutMs, boolean enableLogging) {
        return (HttpClient) ServiceFactory.build(connectTimeoutMs, readTimeoutMs, enableLogging, true).create(HttpClient.class);
    }

    public static HttpClient getProductClient(int connectTimeoutMs, int readTimeoutMs, boolean enableLogging) {
        return (HttpClient) ServiceFactory.build(connectTimeoutMs, readTimeoutMs, enableLogging, true).create(HttpClient.class);
    }

    /**
     * Fetches an image with the stored token and returns its body stream; the caller must close
     * it. Only the path of urlString is given to fetch, so its host and query are not passed on. A
     * missing body, a missing content type, or a type not containing "image" closes the body and
     * throws a plain Exception. For example, image/png passes and text/html is refused.
     */
    public static InputStream downloadImage(String urlString) throws Exception {
        String accessToken = (String) EnumConverters.getStoredValue("access_token");
        String type = (String) EnumConverters.getStoredValue("token_type");
        // A malformed urlString throws MalformedURLException before any request is made.
        URL url = new URL(urlString);
        Response response = getClient(10000, 0, false).fetch(url.getPath(), type + " " + accessToken).execute();
        ResponseBody body = (ResponseBody) response.body;
        MediaType mediaTypeContentType = body != null ? body.contentType() : null;
        if (body == null || mediaTypeContentType == null || !mediaTypeContentType.type.contains("image")) {
            if (body != null) {
                body.close();
            }
            throw new Exception();
        }
        return body.source().inputStream();
    }

    /**
     * Sends {"data":{"type":resourceType,"id":...}} to a URL formatted with phone and serviceId.
     * "DELETE" sends a delete; any other method posts. Unlike sendProductRequest, values come from
     * EnumConverters and there is no check for a missing phone.
     */
    public static void sendResourceRequest(String method, String serviceId, String resourceId, String resourceType, final ResponseCallback resultCallback) {
        String phone = (String) EnumConverters.getStoredValue("mobileNumber");
        String accessToken = (String) EnumConverters.getStoredValue("access_token");
        String type = (String) EnumConverters.getStoredValue("token_type");
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("type", resourceType);
            // A null resourceId falls back to the stored phone number as the id.
            if (resourceId != null) {
                jSONObject.put("id", resourceId);
            } else {
                jSONObject.put("id", phone);
            }
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("data", jSONObject);
            RequestBody requestBody = RequestBodyFactory.create(MediaType.get("application/json"), jSONObject2.toString());
            String url = String.format(Constants.getInstance().Fbdef6330(), phone, serviceId);
            ("DELETE".equals(method) ? getClient(30000, 0, false).delete(url, requestBody, type + " " + accessToken) : getClient(30000, 0, false).post(url, requestBody, type + " " + accessToken)).enqueue(new TaggedDispatcher(9, resultCallback));
        } catch (Exception e) {
            resultCallback.onError(e);
        }
    }

    /**
     * Blocking exchange of the stored refresh token for new tokens. parseTokenResponse saves them,
     * and the new access token is returned. The client is built with a 60000 timeout and false as
     * build's fourth argument. An IOException becomes a plain Exception without its cause; a 400
     * or 500 reply becomes error_unauthorized.
     */
    public static String refreshAccessToken(Context context) throws Exception {
        String storedToken = (String) AppUtils.getSavedPreference(context, "refresh_token");
        Call<String> call = ((AuthClient) ServiceFactory.build(60000, 0, false, false).create(AuthClient.class)).refreshToken(
                Constants.getInstance().Fe54a2fc7(), storedToken,
                Constants.getInstance().Fe8ed80d7(), Constants.getInstance().F94027e6f(),
                Constants.getInstance().F0ca8c48e(), Constants.getInstance().F624ec337(),
                "*/*");
        try {
            return parseTokenResponse(call.execute());
        } catch (IOException e) {
            throw new Exception();
        }
    }

    /**
     * Posts serverObject unchanged to the product URL format. "/subscription-product" fills the
     * slot that sendProductRequest fills with indexNumber. With no stored phone, the callback gets
     * error_unauthorized instead.
     */
    public static void sendSubscriptionProduct(JSONObject serverObject, final ResponseCallback resultCallback) {
        Context applicationContext = AppDelegate.getInstance().getApplicationContext();
        String phone = (String) AppUtils.getSavedPreference(applicationContext, "mobileNumber");
        String accessToken = (String) AppUtils.getSavedPreference(applicationContext, "access_token");
        String type = (String) AppUtils.getSavedPreference(applicationContext, "token_type");
        if (phone == null) {
            resultCallback.onError(new ErrorResult(EventCode.error_unauthorized));
            return;
        }
        try {
            RequestBody requestBody = RequestBodyFactory.create(MediaType.get("application/json"), serverObject.toString());
            String url = String.format(Constants.getInstance().Fe0c2ae9e(), phone, "/subscription-product");
            getProductClient(30000, 0, false).post(url, requestBody, type + " " + accessToken).enqueue(new TaggedDispatcher(9, resultCallback));
        } catch (Exception e) {
            resultCallback.onError(e);
        }
    }

    /**
     * Body: consent-agreement is a one-element array holding {marketing-notifications:
     * isMarketingAccepted}, and is-consent is isAnticipatedMigration. The isConsent string goes to
     * updateConsent as a separate argument, not in the body. No stored token is read here.
     */
    public static void updateMarketingConsent(String isConsent, Boolean isAnticipatedMigration, Boolean isMarketingAccepted, final ResponseCallback resultCallback) {
        try {
            JsonMap jsonMap = new JsonMap();
            jsonMap.fields.put("marketing-notifications", new JsonValue(isMarketingAccepted));
            JsonArray jsonArray = new JsonArray();
            jsonArray.items.add(jsonMap);
            JsonMap jsonMap2 = new JsonMap();
            JsonFields jsonFields = jsonMap2.fields;
            jsonFields.put("consent-agreement", jsonArray);
            jsonFields.put("is-consent", new JsonValue(isAnticipatedMigration));
            RequestBody requestBody = RequestBodyFactory.create(MediaType.parse("application/json"), jsonMap2.toString());
            ((AuthClient) ServiceFactory.build(30000, 0, false, false).create(AuthClient.class)).updateConsent(Constants.getInstance().F48628b49(), isConsent, Constants.getInstance().Ff07c6783(), Constants.getInstance().F0ca8c48e(), requestBody).enqueue(new TaggedDispatcher(9, resultCallback));
        } catch (Exception e) {
            resultCallback.onError(e);
        }
    }

    /**
     * The OTP check: the code sent to msisdn is exchanged at the token URL for the tokens, which
     * parseTokenResponse saves; resultCallback then gets {"status":200}. A refused code goes through
     * TaggedDispatcher kind 9's mapping.
     */
    public static void checkOtp(String msisdn, String code, final ResponseCallback resultCallback) {
        final TaggedDispatcher dispatcher = new TaggedDispatcher(9, resultCallback);
        ((AuthClient) ServiceFactory.build(30000, 0, false, false).create(AuthClient.class)).checkOtp(Constants.getInstance().Fe54a2fc7(), msisdn, code, Constants.getInstance().F94027e6f(), Constants.getInstance().F0ca8c48e()).enqueue(new HttpCallback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.raw.code != 200) {
                    dispatcher.onResponse(call, response);
                    return;
                }
                // If a 200 body lacks a token, parseTokenResponse throws and the error reaches
                // onError. When only access_token is missing, the refresh token has already been
                // saved by then.
                try {
                    parseTokenResponse(response);
                    resultCallback.onJsonResponse(new JSONObject().put("status", 200));
                } catch (Exception e) {
                    resultCallback.onError(e);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Transport failures go to the same dispatcher that handles non-200 replies.
                dispatcher.onFailure(call, t);
            }
        });
    }

    /**
     * On 200, saves refresh_token, then access_token, then token_type when present, and returns
     * the access token. A missing refresh_token throws before anything is saved. A missing
     * access_token throws after refresh_token is stored. For other statuses, 400 and 500 throw
     * error_unauthorized and the rest throw a plain Exception; for example, 401 gives a plain
     * Exception.
     */
    public static String parseTokenResponse(Response response) throws Exception {
        int code = response.raw.code;
        if (code == 200) {
            Object body = response.body;
            JSONObject jSONObject = new JSONObject(body != null ? (String) body : "");
            if (!jSONObject.has("refresh_token")) {
                throw new Exception();
            }
            AppUtils.setEncryptedPref(AppDelegate.getInstance().getApplicationContext(), "refresh_token", jSONObject.getString("refresh_token"));
            if (!jSONObject.has("access_token")) {
                throw new Exception();
            }
            String string = jSONObject.getString("access_token");
            AppUtils.setEncryptedPref(AppDelegate.getInstance().getApplicationContext(), "access_token", string);
            // token_type is optional; when it is absent, the value stored earlier is left as it
            // is.
            if (jSONObject.has("token_type")) {
                AppUtils.setEncryptedPref(AppDelegate.getInstance().getApplicationContext(), "token_type", jSONObject.getString("token_type"));
            }
            return string;
        }
        if (code != 400 && code != 500) {
            throw new Exception();
        }
        throw new ErrorResult(EventCode.error_unauthorized);
    }

    /**
     * Blocking post of the push token with os, app_version and, when one is stored, the earlier
     * token as old_token. A reply code of 200 or 409 stores the new token and sets
     * notification_status to "enabled". Any exception, including other codes or a non-JSON body,
     * sets "enabled_not_send", keeps the old token, and is not rethrown.
     */
    public static void registerNotificationToken(final String token) {
        String phone = (String) EnumConverters.getStoredValue("mobileNumber");
        String accessToken = (String) EnumConverters.getStoredValue("access_token");
        String type = (String) EnumConverters.getStoredValue("token_type");
        Object storedValue = EnumConverters.getStoredValue("notification_token");
        // Only a stored String counts as the current token; a stored value of any other type is
        // treated as none.
        String currentToken = storedValue instanceof String ? storedValue.toString() : null;
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("os", "android");
            jSONObject.put("token", token);
            jSONObject.put("app_version", 40043);
            if (currentToken != null) {
                jSONObject.put("old_token", currentToken);
            }
            RequestBody requestBody = RequestBodyFactory.create(MediaType.parse("application/json"), jSONObject.toString());
            String url = String.format(Constants.getInstance().F04ab60bc(), phone);
            Object body = ((HttpClient) ServiceFactory.build(10000, 0, false, true).create(HttpClient.class)).post(url, requestBody, type + " " + accessToken).execute().body;
            JSONObject jSONObject2 = new JSONObject(body != null ? (String) body : "");
            // This checks the "code" field of the JSON body, not the HTTP status.
            if (jSONObject2.getInt("code") != 200 && jSONObject2.getInt("code") != 409) {
                throw new Exception();
            }
            AppUtils.setEncryptedPref(AppDelegate.getInstance().getApplicationContext(), "notification_token", token);
            AppUtils.setEncryptedPref(AppDelegate.getInstance().getApplicationContext(), "notification_status", "enabled");
        } catch (Exception e) {
            AppUtils.setEncryptedPref(AppDelegate.getInstance().getApplicationContext(), "notification_status", "enabled_not_send");
        }
    }

    /**
     * Posts serverObject unchanged to a URL formatted with the phone, or reports
     * error_unauthorized when no phone is stored. There is no try block here, so an exception
     * while building the body or URL is thrown to the caller instead of reaching onError.
     */
    public static void submitSubscription(JSONObject serverObject, final ResponseCallback resultCallback) {
        String phone = (String) EnumConverters.getStoredValue("mobileNumber");
        String accessToken = (String) EnumConverters.getStoredValue("access_token");
        String type = (String) EnumConverters.getStoredValue("token_type");
        if (phone == null) {
            resultCallback.onError(new ErrorResult(EventCode.error_unauthorized));
            return;
        }
        RequestBody requestBody = RequestBodyFactory.create(MediaType.get("application/json"), serverObject.toString());
        String url = String.format(Constants.getInstance().F18ab2b98(), phone);
        getProductClient(30000, 0, false).post(url, requestBody, type + " " + accessToken).enqueue(new TaggedDispatcher(9, resultCallback));
    }

    /**
     * isStatus is sent verbatim as the JSON body. enableDnd true posts to one status URL; false
     * sends a delete to a different URL. Both URLs are formatted with the phone only.
     */
    public static void sendStatusRequest(String isStatus, boolean enableDnd, final ResponseCallback resultCallback) {
        String phone = (String) EnumConverters.getStoredValue("mobileNumber");
        String accessToken = (String) EnumConverters.getStoredValue("access_token");
        String type = (String) EnumConverters.getStoredValue("token_type");
        RequestBody requestBody = RequestBodyFactory.create(MediaType.get("application/json"), isStatus);
        Call call = !enableDnd ? getClient(30000, 0, false).delete(String.format(Constants.getInstance().Fab2b0e09(), phone), requestBody, type + " " + accessToken) : getClient(30000, 0, false).post(String.format(Constants.getInstance().F6fe11bc8(), phone), requestBody, type + " " + accessToken);
        call.enqueue(new TaggedDispatcher(9, resultCallback));
    }

    public ApiRepository() {
        super(0);
    }
}
