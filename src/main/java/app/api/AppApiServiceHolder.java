package app.api;

import android.content.Context;

import com.ando.vproxyf.R;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import app.core.AppState;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one shared service on first access to this class. AppState.appContext must already be
 * set, or class initialization fails.
 */
public final class AppApiServiceHolder {

    public static final AppApiService apiService;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // timeouts in seconds
        builder.readTimeout(10, unit);
        builder.connectTimeout(10, unit);
        Interceptor addInterceptor = new AppInfoInterceptor();
        builder.interceptors().add(addInterceptor);
        OkHttpClient clientW = new OkHttpClient(builder);

        Retrofit.Builder builder2 = new Retrofit.Builder();
        Context context = AppState.appContext;
        String appString = context.getString(R.string.ipUrl);
        builder2.baseUrl(appString);
        builder2.client(clientW);

        // Retrofit uses the first factory that returns a converter. This one always does, so it
        // handles every response body. Gson still serializes @Body requests.
        Converter.Factory factory = new ApiResponseConverterFactory();
        builder2.addConverterFactory(factory);

        Gson gson = new Gson();

        Converter.Factory build = GsonConverterFactory.create(gson);
        builder2.addConverterFactory(build);

        apiService = (AppApiService) builder2.build().create(AppApiService.class);
    }

}
