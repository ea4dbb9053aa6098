package com.xy.feilian.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Part;

/**
 * Retrofit clients of the app server and the Wi-Fi gateway. Their addresses are settings (system
 * properties) whose defaults are the addresses the app names; callbacks arrive on the main thread.
 */
public class HttpCall {
    /**
     * One client per base URL. A property changed at runtime therefore gets a new client, and
     * earlier ones are reused. Only the synchronized service() touches this map.
     */
    private static final Map<String, ApiService> services = new HashMap<>();

    /**
     * A @Part whose name carries a filename is sent as the contents of the file at the given path.
     */
    private static final Converter.Factory FILE_PART = new Converter.Factory() {
        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            for (Annotation annotation : parameterAnnotations) {
                // Only a part whose name holds "filename" turns its String into a file body.
                // Returning null leaves every other parameter to the scalars and Gson converters.
                if (annotation instanceof Part && ((Part) annotation).value().contains("filename")) {
                    return (Converter<String, RequestBody>) path -> RequestBody.create(MediaType.parse("image/*"), new File(path));
                }
            }
            return null;
        }
    };

    /**
     * The app server, which also serves the head images at the members' headUrl paths.
     */
    public static String getServerUrl() {
        // The property is read on every call, so a value set later applies to the next client
        // lookup.
        return System.getProperty("feilian.server", "http://203.0.113.10:8080");
    }

    /**
     * The merchant server that hands out UnionPay transaction numbers (tn).
     */
    public static String getTnServerUrl() {
        return System.getProperty("feilian.tn", "http://172.16.102.14:8081");
    }

    /**
     * The Wi-Fi gateway. The app names no address for it; the default is the other server address
     * it names.
     */
    public static ApiService getCall() {
        return service(System.getProperty("feilian.gateway", "http://203.0.113.1:8080"));
    }

    public static ApiService getCall2() {
        return service(getServerUrl());
    }

    private static synchronized ApiService service(String baseUrl) {
        ApiService service = services.get(baseUrl);
        if (service == null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Callbacks are posted to the main looper so they can touch views. Retrofit tries
            // converter factories in the order added, so FILE_PART must come before the scalars
            // converter, which would otherwise send the path as text.
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl + "/")
                    .callbackExecutor(mainHandler::post)
                    .addConverterFactory(FILE_PART)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
            services.put(baseUrl, service);
        }
        return service;
    }
}
