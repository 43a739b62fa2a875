/*
 * Builds Retrofit proxies for API interfaces against a base URL taken from the tog.api system
 * property, with a default if it is unset. The builders are static and shared. Each createService
 * call adds the logging interceptor once, sets 30-second timeouts, builds a new OkHttp client and
 * rebuilds the shared Retrofit instance from it.
 */
package net.elrimex.tog.service;

import android.content.Context;

import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    /**
     * The trailing slash matters: Retrofit resolves the relative paths in TogService against this
     * URL, and without the slash the last segment would be replaced.
     */
    public static final String BASE_URL = System.getProperty("tog.api", "http://backend.example:1453/api/");

    private static final long CONNECT_TIMEOUT = 30;

    private static final long READ_TIMEOUT = 30;

    private static final long WRITE_TIMEOUT = 30;

    /**
     * The lenient Gson lets the converter accept JSON that strict parsing rejects, such as
     * unquoted names or single-quoted strings.
     */
    private static Retrofit.Builder builder =
            new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory
                            (GsonConverterFactory.create(new GsonBuilder()
                                    .setLenient()
                                    .create()));

    // request bodies carry passwords and tokens, so only request lines are logged
    private static HttpLoggingInterceptor loggingInterceptor =
            new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);

    /**
     * This first instance has no custom client and is replaced on the first createService call.
     */
    private static Retrofit retrofit = builder.build();

    private static OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

    public static <S> S createService(Context context, Class<S> serviceClass) {
        // The shared builder keeps its interceptors across calls, so this check stops repeated
        // calls from adding the logger again and logging each request twice.
        if (!httpClientBuilder.interceptors().contains(loggingInterceptor)) {
            httpClientBuilder.addInterceptor(loggingInterceptor);
        }
        httpClientBuilder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);

        // The client is rebuilt on each call, so every proxy gets a fresh client even though all
        // of them share the same settings.
        builder.client(httpClientBuilder.build());

        retrofit = builder.build();

        return retrofit.create(serviceClass);
    }

}
