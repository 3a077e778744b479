/*
 * Builds the single AppApiService once, when the class loads. The OkHttp client uses 10-second
 * connect and read timeouts plus an AppInfoInterceptor, and the base URL comes from a string
 * resource. AppState.appContext must be set before first use, or the getString call throws.
 */
package app.api;

import android.content.Context;

import com.ando.vproxyf.R;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import app.core.AppState;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AppApiServiceHolder {

    public static final AppApiService apiService;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // timeouts in seconds
        builder.readTimeout(10, unit);
        builder.connectTimeout(10, unit);
        builder.interceptors().add(new AppInfoInterceptor());
        OkHttpClient client = new OkHttpClient(builder);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        Context context = AppState.appContext;
        String appString = context.getString(R.string.ipUrl);
        retrofitBuilder.baseUrl(appString);
        retrofitBuilder.client(client);

        // Retrofit asks converter factories in the order they were added. This one returns a
        // converter for every response type, so Gson handles only request bodies.
        retrofitBuilder.addConverterFactory(new ApiResponseConverterFactory());

        Gson gson = new Gson();

        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));

        apiService = retrofitBuilder.build().create(AppApiService.class);
    }

}
