package com.ss.union.game.sdk.core.glide.load.engine;

import com.ss.union.game.sdk.common.util.DigestUtils;
import com.ss.union.game.sdk.core.glide.load.Key;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Cached data in one directory, a file per key named by the MD5 of the key's text.
 */
public class DiskCache {
    private final File dir;

    public DiskCache(File dir) {
        this.dir = dir;
    }

    /** The key's file, or null when nothing is cached for it. */
    File get(Key key) {
        File file = fileOf(key);
        // A directory with the entry's name counts as no entry.
        return file.isFile() ? file : null;
    }

    /** Written to a temporary file first, so a reader never sees a partly written entry. */
    void put(Key key, byte[] data) throws IOException {
        // Result ignored; a directory that cannot be made surfaces as createTempFile's
        // IOException.
        dir.mkdirs();
        File tmp = File.createTempFile("entry", ".tmp", dir);
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(data);
        }
        // A failed rename deletes the temporary file and keeps any older entry.
        if (!tmp.renameTo(fileOf(key))) {
            tmp.delete();
            throw new IOException("cannot write cache entry " + key);
        }
    }

    private File fileOf(Key key) {
        // Hashing the UTF-8 key text gives every key a fixed-length name that is safe as a file
        // name.
        return new File(dir, DigestUtils.md5Hex(key.toString().getBytes(StandardCharsets.UTF_8)));
    }
}
