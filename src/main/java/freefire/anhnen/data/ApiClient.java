package freefire.anhnen.data;

import d.n;

import freefire.anhnen.data.api.ResponseCallAdapterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.aa;
import okhttp3.ac;
import okhttp3.u;
import okhttp3.x;

public class ApiClient {

    /**
     * Shared by every getService caller until reset() clears it.
     */
    private static ApiService service;

    // The first call decides whether the cached service sends the auth token.
    public static ApiService getService(boolean isRequireToken) {
        if(service == null) {
            service = createService(isRequireToken);
        }
        return service;
    }

    /**
     * The token is read from the stored user on each request, not when the client is built, so a
     * token saved later is still sent. Token requests need a stored user.
     */
    private static ac addHeaders(boolean isRequireToken, u.a_2 chain) throws IOException {
        aa oriRequest = chain.a();
        aa.a_2 reqBuilder = oriRequest.e();

        reqBuilder.b("Cache-Control", "no-cache")
                .a("Content-Type", "application/json")
                .a("Accept", "application/json");

        if (isRequireToken)
            reqBuilder.a("Authorization", "Bearer " + DataRepository.getInstance().getUser().token);

        aa customRequest = reqBuilder.a(oriRequest.b(), oriRequest.d()).a();
        return chain.a(customRequest);
    }

    /**
     * The next getService call rebuilds the service with whatever flag it passes.
     */
    public static void reset() {
        service = null;
    }

    /**
     * Builds a new, uncached client on every call and never adds the Authorization header.
     */
    public static ApiService getPublicService() {
        final x.a_2 clientBuilder = createHttpClient(false);
        final n retrofit = new n.a_2()
                .a("https://www.app-backend.example/api/")
                .a(clientBuilder.a())
                .a(ResponseCallAdapterFactory.create2())
                .a(d.b.a.a_2.a())
                .a();
        return retrofit.a(ApiService.class);
    }

    /**
     * Not cached by itself; only getService stores its result.
     */
    public static ApiService createService(boolean isRequireToken) throws IllegalArgumentException {
        final x.a_2 clientBuilder = createHttpClient(isRequireToken);
        final n retrofit = new n.a_2()
                .a("https://www.app-backend.example/api/")
                .a(clientBuilder.a())
                .a(ResponseCallAdapterFactory.create2())
                .a(d.b.a.a_2.a())
                .a();
        return retrofit.a(ApiService.class);
    }

    private static okhttp3.a.a_2 createLoggingInterceptor() {
        final okhttp3.a.a_2 loggingInterceptor = new okhttp3.a.a_2();
        loggingInterceptor.a(okhttp3.a.a_2.a_3.NONE);
        loggingInterceptor.a(okhttp3.a.a_2.a_3.NONE);
        return loggingInterceptor;
    }

    /**
     * Both timeouts are 30 seconds. The header interceptor is added before the logging one, so
     * logging sees the added headers.
     */
    private static x.a_2 createHttpClient(boolean isRequireToken) {
        final okhttp3.a.a_2 loggingInterceptor = createLoggingInterceptor();
        final x.a_2 clientBuilder = new x.a_2();
        clientBuilder.a(30, TimeUnit.SECONDS);
        clientBuilder.b(30, TimeUnit.SECONDS);
        clientBuilder.a(createAuthInterceptor(isRequireToken));
        clientBuilder.a(loggingInterceptor);
        return clientBuilder;
    }

    private static u createAuthInterceptor(boolean isRequireToken) {
        return chain -> addHeaders(isRequireToken, chain);
    }

}
