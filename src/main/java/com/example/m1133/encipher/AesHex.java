package com.example.m1133.encipher;

// Encryption and hex conversion are implemented in the native library "nc".
public class AesHex {
    static {
        System.loadLibrary("nc");
    }

    /**
     * Both are static synchronized, so they lock on the class and only one encryption or
     * decryption runs at a time.
     */
    public static native synchronized String encrypt(byte[] txt);

    public static native synchronized byte[] decrypt(String txt);

    public static native String bytesToHexString(byte[] src);
    
    private static native byte[] hexStringToBytes(String hexString);

    private static native byte charToByte(char c);

}
