// Stand-in for Tencent MMKV (com.tencent.mmkv), whose native build cannot load here: a typed
// key-value store kept as one properties file per store under <files dir>/mmkv.
package com.tencent.mmkv;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import java.util.Properties;

public class MMKV {
    private static String rootDir;
    private final String mmapID;

    private MMKV(String mmapID) {
        this.mmapID = mmapID;
    }

    // Resolved on every access, so a store follows the directory of the latest initialize().
    private File file() {
        return new File(rootDir, mmapID);
    }

    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        rootDir = dir.getAbsolutePath();
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return new MMKV("mmkv.default");
    }

    /**
     * Each read goes back to the file, with no in-memory copy as MMKV keeps. A missing or
     * unreadable file reads as empty, so every decode returns its default.
     */
    private Properties load() {
        Properties props = new Properties();
        synchronized (MMKV.class) {
            File file = file();
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    props.load(in);
                } catch (IOException ignored) {
                }
            }
        }
        return props;
    }

    /**
     * Each write reloads and rewrites the whole properties file, whereas MMKV appends to a
     * memory-mapped file. An IOException here makes encode return false.
     */
    private boolean put(String key, String value) {
        synchronized (MMKV.class) {
            Properties props = load();
            props.setProperty(key, value);
            try (OutputStream out = new FileOutputStream(file())) {
                props.store(out, null);
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

    private String get(String key) {
        return load().getProperty(key);
    }

    public boolean encode(String key, boolean value) { return put(key, String.valueOf(value)); }
    public boolean encode(String key, int value) { return put(key, String.valueOf(value)); }
    public boolean encode(String key, long value) { return put(key, String.valueOf(value)); }
    public boolean encode(String key, float value) { return put(key, String.valueOf(value)); }
    public boolean encode(String key, double value) { return put(key, String.valueOf(value)); }
    public boolean encode(String key, String value) { return put(key, value); }
    public boolean encode(String key, byte[] value) { return put(key, Base64.encodeToString(value, Base64.NO_WRAP)); }

    public boolean decodeBool(String key, boolean defaultValue) {
        String v = get(key);
        return "true".equals(v) || (!"false".equals(v) && defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        try { return Integer.parseInt(get(key)); } catch (RuntimeException e) { return defaultValue; }
    }

    public long decodeLong(String key, long defaultValue) {
        try { return Long.parseLong(get(key)); } catch (RuntimeException e) { return defaultValue; }
    }

    public float decodeFloat(String key, float defaultValue) {
        try { return Float.parseFloat(get(key)); } catch (RuntimeException e) { return defaultValue; }
    }

    public double decodeDouble(String key, double defaultValue) {
        try { return Double.parseDouble(get(key)); } catch (RuntimeException e) { return defaultValue; }
    }

    public String decodeString(String key, String defaultValue) {
        String v = get(key);
        return v == null ? defaultValue : v;
    }

    public byte[] decodeBytes(String key, byte[] defaultValue) {
        String v = get(key);
        return v == null ? defaultValue : Base64.decode(v, Base64.NO_WRAP);
    }
}
