/*
 * Undoes the server's response encoding. For a successful response with a body, the whole body is
 * buffered and read as UTF-8 text, decrypted by AesHex into bytes, gunzipped, and trimmed. The
 * result becomes the new body, keeping the original content type. Any failure is printed and the
 * untouched response is returned.
 */
package app.api;

import com.example.m1133.encipher.AesHex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;

import kotlin.text.StringsKt;
import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

public final class GzipDecryptInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                try {
                    BufferedSource source = body.source();
                    source.request(Long.MAX_VALUE);
                    // Reading from a clone leaves the original buffer unconsumed, so the unchanged
                    // response can still be read if decryption fails.
                    Buffer bufferUtf8 = source.getBuffer().clone();
                    byte[] decryptData = AesHex.decrypt(bufferUtf8.readUtf8());
                    String decompress = gunzipToString(decryptData);
                    // If decompression yields an empty string, the original encrypted body is
                    // kept.
                    if (decompress.length() > 0) {
                        response = response.newBuilder()
                                .body(ResponseBody.create(StringsKt.trim(decompress).toString(), body.contentType())).build();
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        return response;
    }

    /**
     * Decompresses in 1024-byte chunks and decodes the whole result as UTF-8. Malformed gzip data
     * throws IOException.
     */
    public static String gunzipToString(byte[] decryptData) throws IOException {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decryptData);
        GZIPInputStream gzipInputStream = new GZIPInputStream(byteArrayInputStream);
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int len;
        while ((len = gzipInputStream.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, len);
        }
        byte[] unzippedData = byteArrayOutputStream.toByteArray();
        return new String(unzippedData, Charset.forName("utf-8"));
    }
}
