/*
 * Encodes every outgoing request body. The body is serialized and all whitespace is stripped. It
 * is then framed with a digest of the app's signing certificate, gzipped, encrypted with AesHex,
 * and sent as a POST with the original content type. Requests with no body pass through unchanged.
 * If encoding fails, the error is printed and the call is cancelled.
 */
package app.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.example.m1133.encipher.AesHex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import app.core.AppState;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public final class SignatureInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            try {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                String signature = appSignature();
                String requestData = buffer.readUtf8();
                // 去除空格、缩进和换行符
                Pattern p = Pattern.compile("\\s+");
                String requestStr = p.matcher(requestData).replaceAll("");
                byte[] bodyBytes = requestStr.getBytes(StandardCharsets.UTF_8);
                byte[] signatureBytes = signature.getBytes(StandardCharsets.UTF_8);
                // Layout: one length byte, then the signature bytes, then the body bytes. For a
                // 28-character signature and a 10-byte body, that is 39 bytes.
                byte[] combinedBytes = new byte[1 + signatureBytes.length + bodyBytes.length];
                // The length is kept in a single byte. A SHA-1 digest is 20 bytes, which Base64
                // turns into 28 characters, so the value stored here is 28. An empty signature
                // stores 0.
                combinedBytes[0] = (byte) signatureBytes.length;
                System.arraycopy(signatureBytes, 0, combinedBytes, 1, signatureBytes.length);
                System.arraycopy(bodyBytes, 0, combinedBytes, 1 + signatureBytes.length, bodyBytes.length);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                GZIPOutputStream gos = new GZIPOutputStream(baos);
                gos.write(combinedBytes);
                gos.close();
                String encryptData = AesHex.encrypt(baos.toByteArray());
                RequestBody newBody = RequestBody.create(encryptData, requestBody.contentType());
                request = request.newBuilder().method("POST", newBody).build();
            } catch (Throwable t) {
                t.printStackTrace();
                chain.call().cancel();
            }
        }
        return chain.proceed(request);
    }

    /**
     * Returns the Base64 (no line wrap) SHA-1 digest of the first signing certificate. It returns
     * an empty string if there are no signatures or any lookup throws.
     */
    public static String appSignature() {
        String appSign = "";
        try {
            Context appContext = AppState.getAppContext();
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if (signatures.length > 0) {
                Signature s = signatures[0];
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(s.toByteArray());
                appSign = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appSign;
    }

}
