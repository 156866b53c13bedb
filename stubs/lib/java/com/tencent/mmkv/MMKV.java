/*
 * Stand-in for com.tencent.mmkv.MMKV (the served AAR needs its Android native library, which
 * cannot load here): the members that the SDK's LocalCache calls. Each store is a properties file
 * named by its id under the root given to initialize; every change is written through, and a
 * multi-process store reads the file again before each read.
 */
package com.tencent.mmkv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MMKV {
    public static final int MULTI_PROCESS_MODE = 2;

    private static String rootDir;
    private static final Map<String, MMKV> opened = new HashMap<>();

    /**
     * Values go to a properties text file rewritten whole on each change, where MMKV keeps a
     * memory-mapped binary file.
     */
    private final File file;
    private final boolean multiProcess;
    private final Properties values = new Properties();

    private MMKV(File file, boolean multiProcess) {
        this.file = file;
        this.multiProcess = multiProcess;
        load();
    }

    public static synchronized String initialize(String root) {
        new File(root).mkdirs();
        rootDir = root;
        return root;
    }

    public static synchronized MMKV mmkvWithID(String mmapID, int mode) {
        if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        File file = new File(rootDir, mmapID);
        MMKV kv = opened.get(file.getPath());
        if (kv == null) {
            kv = new MMKV(file, mode == MULTI_PROCESS_MODE);
            opened.put(file.getPath(), kv);
        }
        return kv;
    }

    public boolean encode(String key, String value) {
        return put(key, value);
    }

    public boolean encode(String key, long value) {
        return put(key, Long.toString(value));
    }

    public boolean encode(String key, boolean value) {
        return put(key, Boolean.toString(value));
    }

    public String decodeString(String key) {
        return get(key);
    }

    public long decodeLong(String key) {
        String value = get(key);
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public synchronized void clearAll() {
        values.clear();
        save();
    }

    private synchronized boolean put(String key, String value) {
        // No lock spans processes from this reload to the save, so concurrent writers in two
        // processes can lose a change; MMKV locks multi-process files.
        if (multiProcess) load();
        if (value == null) values.remove(key);
        else values.setProperty(key, value);
        return save();
    }

    private synchronized String get(String key) {
        if (multiProcess) load();
        return values.getProperty(key);
    }

    private void load() {
        values.clear();
        if (!file.isFile()) return;
        try (InputStream in = new FileInputStream(file)) {
            values.load(in);
        } catch (IOException ignored) {
        }
    }

    private boolean save() {
        File temp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            values.store(out, null);
        } catch (IOException e) {
            return false;
        }
        return temp.renameTo(file);
    }
}
