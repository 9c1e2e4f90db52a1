/*
 * Builds Retrofit services for the backend API on OkHttp clients with 30-second connect and read
 * timeouts. Each client passes requests through three interceptors in order. The first sets JSON
 * and no-cache headers and, when a token is required, a Bearer header; the second logs; the third
 * rewrites the URL through Hosts.route. The service that sends the token is cached in a static
 * field until reset(), while public services are built anew on every call.
 */
package freefire.anhnen.data;

import retrofit2.Retrofit;

import freefire.anhnen.data.api.ResponseCallAdapterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApiClient {

    /**
     * Shared by every getService(true) caller until reset() clears it.
     */
    private static ApiService service;

    // Only the service that sends the auth token is cached; a call without it gets a public one.
    public static ApiService getService(boolean isRequireToken) {
        if (!isRequireToken) {
            return getPublicService();
        }
        if(service == null) {
            // The flag is always true on this path, so the cached service always adds the
            // Authorization header.
            service = createService(isRequireToken);
        }
        return service;
    }

    private static Response addHeaders(boolean isRequireToken, Interceptor.Chain chain) throws IOException {
        Request oriRequest = chain.request();
        Request.Builder reqBuilder = oriRequest.newBuilder();

        reqBuilder.addHeader("Cache-Control", "no-cache")
                .header("Content-Type", "application/json")
                .header("Accept", "application/json");

        // The token is read from the stored user on each request, not when the client is built, so
        // a cached service sends whichever token is stored at request time.
        if (isRequireToken)
            reqBuilder.header("Authorization", "Bearer " + DataRepository.getInstance().getUser().token);

        // Passing the original method and body keeps POST payloads intact while only the headers
        // change.
        Request customRequest = reqBuilder.method(oriRequest.method(), oriRequest.body()).build();
        return chain.proceed(customRequest);
    }

    /**
     * The next getService(true) call rebuilds the service.
     */
    public static void reset() {
        service = null;
    }

    /**
     * Builds a new client and Retrofit instance on every call; nothing here is cached, so each
     * call pays that cost again.
     */
    public static ApiService getPublicService() {
        final OkHttpClient.Builder clientBuilder = createHttpClient(false);
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://www.app-backend.example/api/")
                .client(clientBuilder.build())
                .addCallAdapterFactory(ResponseCallAdapterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();
        return retrofit.create(ApiService.class);
    }

    public static ApiService createService(boolean isRequireToken) throws IllegalArgumentException {
        final OkHttpClient.Builder clientBuilder = createHttpClient(isRequireToken);
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://www.app-backend.example/api/")
                .client(clientBuilder.build())
                .addCallAdapterFactory(ResponseCallAdapterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();
        return retrofit.create(ApiService.class);
    }

    private static okhttp3.logging.HttpLoggingInterceptor createLoggingInterceptor() {
        final okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
        loggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);
        loggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }

    private static OkHttpClient.Builder createHttpClient(boolean isRequireToken) {
        final okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = createLoggingInterceptor();
        final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30, TimeUnit.SECONDS);
        // Application interceptors run in the order added, so headers are set first and the URL
        // rewrite runs last, after the logging interceptor.
        clientBuilder.addInterceptor(createAuthInterceptor(isRequireToken));
        clientBuilder.addInterceptor(loggingInterceptor);
        // The request keeps the headers set earlier because newBuilder copies them; only the URL
        // is replaced, with what Hosts.route returns for the full URL string.
        clientBuilder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(Hosts.route(chain.request().url().toString())).build()));
        return clientBuilder;
    }

    private static Interceptor createAuthInterceptor(boolean isRequireToken) {
        return chain -> addHeaders(isRequireToken, chain);
    }

}
