/*
 * Posts analytics events to the data platform without waiting for a reply. Both loadEvents
 * overloads pass into send, which wraps the event type and the event array in one JSON body and
 * enqueues it on a Retrofit service. That service is cached in static fields together with the
 * base URL it was built for. service() rebuilds it whenever ApiDomainManager reports a different
 * domain, so a server switch takes effect on the next send.
 */
package com.branotia.dataplatform;

import android.content.Context;

import com.branotia.dataplatform.http.interceptor.CTRequestInterceptor;
import com.branotia.dataplatform.http.response.ReportResponse;
import com.branotia.dataplatform.http.service.DataPlatformService;
import com.quarenia.common.network.api.ApiDomainManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sends the app's events to the data platform, on the server the app is set to, in the
 * background; a failed send is dropped.
 */
public class CTDataPlatformApi {

    /**
     * The cached service and the base URL it was built for are read and written only inside the
     * synchronized service(), so they always change as a pair.
     */
    private static DataPlatformService sService;
    private static String sBaseUrl;

    private static synchronized DataPlatformService service(Context context) {
        String baseUrl = ApiDomainManager.getBaseUrlDomain();
        // The service is built on first use, and again whenever the domain string differs from the
        // one it was built for; an equal string reuses the old client.
        if (sService == null || !baseUrl.equals(sBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new CTRequestInterceptor(context.getApplicationContext()))
                    .build();
            sService = new Retrofit.Builder()
                    .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(DataPlatformService.class);
            sBaseUrl = baseUrl;
        }
        return sService;
    }

    public static void loadEvents(Context context, String eventType, JSONArray events) {
        send(context, eventType, events);
    }

    public static void loadEvents(Context context, String eventType, JSONObject event) {
        send(context, eventType, new JSONArray().put(event));
    }

    private static void send(Context context, String eventType, JSONArray events) {
        // Without a context or a configured domain, nothing is sent.
        if (context == null || ApiDomainManager.getBaseUrlDomain() == null) return;
        JSONObject body = new JSONObject();
        try {
            body.put("eventType", eventType);
            body.put("events", events);
        } catch (JSONException e) {
            return;
        }
        Call<ReportResponse> call = service(context).report(
                RequestBody.create(body.toString(), MediaType.parse("application/json;charset=utf-8")));
        if (call == null) return;
        // enqueue returns at once and runs the call on OkHttp's dispatcher threads; the reply,
        // including its code and msg, is never read.
        call.enqueue(new Callback<ReportResponse>() {
            @Override
            public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
            }

            @Override
            public void onFailure(Call<ReportResponse> call, Throwable t) {
            }
        });
    }
}
