// Stand-in for RetrofitUrlManager (me.jessyan:retrofit-url-manager, not served): a client built
// "with" it sends every request to the global domain once one is set (scheme, host and port are
// replaced; the request's path and query are kept).
package me.jessyan.retrofiturlmanager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RetrofitUrlManager {
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private volatile HttpUrl globalDomain;
    private volatile boolean run = true;

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(chain -> chain.proceed(processRequest(chain.request())));
    }

    public Request processRequest(Request request) {
        HttpUrl domain = globalDomain;
        if (!run || domain == null) return request;
        HttpUrl url = request.url().newBuilder()
                .scheme(domain.scheme())
                .host(domain.host())
                .port(domain.port())
                .build();
        return request.newBuilder().url(url).build();
    }

    public void setGlobalDomain(String globalDomain) {
        this.globalDomain = globalDomain == null ? null : HttpUrl.get(globalDomain);
    }

    public HttpUrl getGlobalDomain() {
        return globalDomain;
    }

    public void removeGlobalDomain() {
        globalDomain = null;
    }

    public void setRun(boolean run) {
        this.run = run;
    }
}
