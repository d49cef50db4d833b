/*
 * Stores values as files named after their keys in one cache directory, and hands out one ACache
 * per directory. put turns a value into bytes and write stores them, replacing any older file; a
 * null value removes the key instead. getAsObject reads a file back with Java deserialisation and
 * answers null when the file is missing or unreadable.
 */
package com.wc310.gl.base.tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A small disk cache: one file per key in the app's cache dir ("ACache"). Objects are written
 * with Java serialisation, strings as UTF-8 text.
 */
public class ACache {

    /**
     * Keyed by absolute path, so callers with the same cache directory share one instance and its
     * lock.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        String path = dir.getAbsolutePath();
        ACache cache = INSTANCES.get(path);
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(path, cache);
        }
        return cache;
    }

    /**
     * The key's UTF-8 bytes in hex, so any key is a safe file name.
     */
    private File file(String key) {
        // Example: key "ab" is bytes 61 62, giving file name "6162"; two hex digits per byte keep
        // distinct keys apart.
        StringBuilder name = new StringBuilder();
        for (byte b : key.getBytes(StandardCharsets.UTF_8)) {
            name.append(String.format("%02x", b & 0xff));
        }
        return new File(dir, name.toString());
    }

    private synchronized void write(String key, byte[] bytes) {
        // The directory is made on the first write.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new RuntimeException("ACache: cannot create " + dir);
        }
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(bytes);
        } catch (IOException e) {
            throw new RuntimeException("ACache: cannot write " + key, e);
        }
    }

    public void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new RuntimeException("ACache: cannot serialise " + key, e);
        }
        // Serialised in memory first, so a failure leaves any stored file unchanged.
        write(key, bytes.toByteArray());
    }

    public void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        // Raw UTF-8 with no stream header, so getAsObject on this key fails to read it and returns
        // null.
        write(key, value.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * null when nothing is stored under key or it cannot be read back as an object.
     */
    public synchronized Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        // false when no file was stored or it could not be deleted.
        return file(key).delete();
    }
}
