/*
 * libnc: the native half of com.example.m1133.encipher.AesHex.
 * encrypt: AES-128-ECB with PKCS#7 padding over the bytes, returned as lower-case hex text.
 * decrypt: the reverse; hex text that is malformed or does not decrypt throws IllegalArgumentException.
 * The key is AES_KEY below; the backend decrypts and encrypts with the same library.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/evp.h>

static const unsigned char AES_KEY[16] = "aduproxy-nc-key1";
static const char HEX[] = "0123456789abcdef";

static jstring to_hex(JNIEnv *env, const unsigned char *src, int len) {
    char *out = malloc((size_t) len * 2 + 1);
    for (int i = 0; i < len; i++) {
        out[2 * i] = HEX[src[i] >> 4];
        out[2 * i + 1] = HEX[src[i] & 15];
    }
    out[2 * len] = 0;
    jstring s = (*env)->NewStringUTF(env, out);
    free(out);
    return s;
}

static int nibble(int c) {
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    return -1;
}

static void throw_arg(JNIEnv *env, const char *msg) {
    jclass cls = (*env)->FindClass(env, "java/lang/IllegalArgumentException");
    if (cls != NULL) (*env)->ThrowNew(env, cls, msg);
}

/* hex text -> bytes; NULL (with an exception thrown) when it is not hex */
static unsigned char *from_hex(JNIEnv *env, jstring text, int *len) {
    if (text == NULL) { throw_arg(env, "null text"); return NULL; }
    const char *s = (*env)->GetStringUTFChars(env, text, NULL);
    size_t n = strlen(s);
    unsigned char *out = NULL;
    if (n % 2 == 0) {
        out = malloc(n / 2 + 1);
        for (size_t i = 0; i < n / 2; i++) {
            int hi = nibble(s[2 * i]), lo = nibble(s[2 * i + 1]);
            if (hi < 0 || lo < 0) { free(out); out = NULL; break; }
            out[i] = (unsigned char) (hi << 4 | lo);
        }
    }
    (*env)->ReleaseStringUTFChars(env, text, s);
    if (out == NULL) throw_arg(env, "not hex text");
    *len = (int) (n / 2);
    return out;
}

static jbyteArray to_array(JNIEnv *env, const unsigned char *buf, int len) {
    jbyteArray arr = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, arr, 0, len, (const jbyte *) buf);
    return arr;
}

static int aes(int enc, const unsigned char *in, int len, unsigned char *out) {
    EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
    int n1 = 0, n2 = 0, ok = EVP_CipherInit_ex(ctx, EVP_aes_128_ecb(), NULL, AES_KEY, NULL, enc)
            && EVP_CipherUpdate(ctx, out, &n1, in, len) && EVP_CipherFinal_ex(ctx, out + n1, &n2);
    EVP_CIPHER_CTX_free(ctx);
    return ok ? n1 + n2 : -1;
}

JNIEXPORT jstring JNICALL Java_com_example_m1133_encipher_AesHex_encrypt(JNIEnv *env, jclass cls, jbyteArray txt) {
    if (txt == NULL) { throw_arg(env, "null data"); return NULL; }
    int len = (*env)->GetArrayLength(env, txt);
    unsigned char *in = malloc((size_t) len + 1), *out = malloc((size_t) len + 32);
    (*env)->GetByteArrayRegion(env, txt, 0, len, (jbyte *) in);
    int n = aes(1, in, len, out);
    jstring s = n < 0 ? NULL : to_hex(env, out, n);
    free(in);
    free(out);
    return s;
}

JNIEXPORT jbyteArray JNICALL Java_com_example_m1133_encipher_AesHex_decrypt(JNIEnv *env, jclass cls, jstring txt) {
    int len = 0;
    unsigned char *in = from_hex(env, txt, &len);
    if (in == NULL) return NULL;
    unsigned char *out = malloc((size_t) len + 32);
    int n = len % 16 == 0 && len > 0 ? aes(0, in, len, out) : -1;
    jbyteArray arr = NULL;
    if (n < 0) throw_arg(env, "not AesHex cipher text");
    else arr = to_array(env, out, n);
    free(in);
    free(out);
    return arr;
}

JNIEXPORT jstring JNICALL Java_com_example_m1133_encipher_AesHex_bytesToHexString(JNIEnv *env, jclass cls, jbyteArray src) {
    if (src == NULL) return NULL;
    int len = (*env)->GetArrayLength(env, src);
    jbyte *b = (*env)->GetByteArrayElements(env, src, NULL);
    jstring s = to_hex(env, (const unsigned char *) b, len);
    (*env)->ReleaseByteArrayElements(env, src, b, JNI_ABORT);
    return s;
}

JNIEXPORT jbyteArray JNICALL Java_com_example_m1133_encipher_AesHex_hexStringToBytes(JNIEnv *env, jclass cls, jstring hex) {
    int len = 0;
    unsigned char *b = from_hex(env, hex, &len);
    if (b == NULL) return NULL;
    jbyteArray arr = to_array(env, b, len);
    free(b);
    return arr;
}

JNIEXPORT jbyte JNICALL Java_com_example_m1133_encipher_AesHex_charToByte(JNIEnv *env, jclass cls, jchar c) {
    return (jbyte) nibble(c);
}
