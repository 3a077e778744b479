/*
 * Turns every Retrofit response body into the requested type. The body is read fully as text,
 * logged, then parsed with Gson. If the raw text contains "status", it is first parsed as the
 * Response envelope, and only a code of 200 lets parsing go on into the target type; any other
 * code raises an IOException. The response body is closed in every outcome.
 */
package app.api;

import com.example.m1133.data.java_bean.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.core.AppUtils;
import kotlin.io.CloseableKt;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okio.BufferedSource;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ApiResponseConverterFactory extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The type is never checked, so this factory offers a converter for every response type.
        return new ResponseBodyConverter<>(type);
    }

    public static final class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        public final Type responseType;

        public ResponseBodyConverter(Type type) {
            responseType = type;
        }

        @Override
        public T convert(ResponseBody responseBody) throws IOException {
            T result = null;
            Gson gson = new Gson();
            BufferedSource source = responseBody.source();
            String json;
            try {
                MediaType mediaType = responseBody.contentType();
                // The charset comes from the Content-Type header and falls back to UTF-8. A
                // byte-order mark at the start of the body overrides either.
                Charset charset = mediaType != null ? mediaType.charset(StandardCharsets.UTF_8) : null;
                if (charset == null) {
                    charset = StandardCharsets.UTF_8;
                }
                charset = Util.readBomAsCharset(source, charset);
                json = source.readString(charset);
            } catch (Throwable t) {
                // The source is closed with the failure attached, then the original throwable is
                // rethrown.
                CloseableKt.closeFinally(source, t);
                throw t;
            }
            CloseableKt.closeFinally(source, null);
            AppUtils.trackLog("接口返回：" + json);
            try {
                try {
                    // This is a plain substring test on the raw text, so "status" anywhere, as a
                    // key or inside a value, triggers the envelope check.
                    if (json.contains("status")) {
                        Response serverResponse = gson.fromJson(json, Response.class);
                        // For example, a code of 500 throws an IOException that carries the full
                        // JSON text.
                        if (serverResponse.getCode() == 200) {
                            result = (T) gson.fromJson(json, TypeToken.get(responseType));
                        } else {
                            throw new IOException("接口返回错误：" + json);
                        }
                    } else {
                        result = (T) gson.fromJson(json, TypeToken.get(responseType));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
            } finally {
                responseBody.close();
            }
            return result;
        }
    }

}
