package com.bumptech.glide;

import app.shape.AppHelper;

import calls.Call;

import com.brilerix.internet.AppDelegate;
import com.brilerix.internet.Constants;

import http.HttpRequest;
import http.HttpResponse;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The app's Retrofit/OkHttp client factory (it sits in Glide's package but is not Glide). Clients
 * talk to the base URL of Constants, take String replies, and return calls.Call. With
 * authenticate set, a 401 goes to AppHelper's authenticator, which refreshes the token once and
 * retries the request.
 */
public class ServiceFactory {
    public final int kind;

    public ServiceFactory(int kind) {
        this.kind = kind;
    }

    /**
     * A client with the given timeout. With cached set, replies are kept in the app's HTTP cache
     * for cacheSeconds, and a request's own Cache-Control ("no-cache", "max-age=N") decides whether
     * a kept reply answers it.
     */
    public static Retrofit build(int timeoutMs, final int cacheSeconds, boolean cached, boolean authenticate) {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        if (cached) {
            client.cache(new Cache(new File(AppDelegate.getInstance().getApplicationContext().getCacheDir(), "http"), 10 * 1024 * 1024))
                    .addNetworkInterceptor(chain -> chain.proceed(chain.request()).newBuilder()
                            .header("Cache-Control", "public, max-age=" + cacheSeconds).build());
        }
        if (authenticate) {
            if (AppHelper.sharedInstance == null) {
                AppHelper.sharedInstance = new AppHelper(0);
            }
            final AppHelper authenticator = AppHelper.sharedInstance;
            client.authenticator((route, response) -> {
                HttpRequest retry = authenticator.authenticate(new HttpResponse(response));
                return retry != null ? retry.request : null;
            });
        }
        return new Retrofit.Builder()
                .baseUrl(Constants.getInstance().baseUrl())
                .client(client.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(new CallAdapter.Factory() {
                    @Override
                    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
                        if (getRawType(returnType) != Call.class) {
                            return null;
                        }
                        final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
                        return new CallAdapter<Object, Call<Object>>() {
                            @Override
                            public Type responseType() {
                                return bodyType;
                            }

                            @Override
                            public Call<Object> adapt(retrofit2.Call<Object> call) {
                                return new Call<>(call);
                            }
                        };
                    }
                })
                .build();
    }
}
