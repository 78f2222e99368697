/*
 * Declares one form-encoded POST, which sends the app id, stream, locale, SIM locale, timezone,
 * device name and device identifier and yields a single Entity. It also builds a Retrofit client
 * for that call. Gson decodes responses over a plain OkHttpClient, and RxJava 2 wraps each result
 * in a Single.
 */
package app.web;

import com.google.gson.Gson;
import com.mitaren.spins.Entity;

import io.reactivex.Single;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MainApi {
    ServiceFactory FACTORY = ServiceFactory.INSTANCE;

    /**
     * The absolute URL here replaces the builder's base URL for this call, so the base URL only
     * has to be well formed.
     */
    @FormUrlEncoded
    @POST("https://203.0.113.21/main.php")
    Single<Entity> loadMain(@Field("app_id") String applicationIdentifier,
                             @Field("stream") String stream,
                             @Field("locale") String deviceLocale,
                             @Field("sim_locale") String deviceSimLocale,
                             @Field("timezone") String deviceTimezone,
                             @Field("phone_name") String deviceName,
                             @Field("phone_identifier") String deviceIdentifier);

    final class ServiceFactory {
        public static final ServiceFactory INSTANCE = new ServiceFactory();

        // Collects converter and call adapter factories, checks the base URL, then creates a proxy for this interface.
        public final MainApi createService() {
            // Each call builds a new Gson, OkHttpClient and Retrofit, so two services created this
            // way share no connection pool.
            Gson gson = new Gson();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.example/w/")
                    .client(new OkHttpClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
            return retrofit.create(MainApi.class);
        }
    }
}
