package diskcache;

import java.io.File;
import java.io.IOException;

import app.json.InvoiceSync;

/** OkHttp's DiskLruCache as its editor (InvoiceSync kind 1) uses it. */
public class DiskCache {
    public final int valueCount;
    public final FileSystem fileSystem = new FileSystem();

    public DiskCache(int valueCount) {
        this.valueCount = valueCount;
    }

    /** A successful edit makes the written files the entry's clean files; a failed one drops them. */
    public synchronized void completeEdit(InvoiceSync editor, boolean success) {
        CacheEntry entry = (CacheEntry) editor.source;
        try {
            for (int i = 0; i < valueCount; i++) {
                File dirty = entry.dirtyFiles[i];
                if (success && dirty.exists()) fileSystem.rename(dirty, entry.cleanFiles[i]);
                else fileSystem.delete(dirty);
            }
        } catch (IOException e) {
            success = false;
            entry.readable = false;
            for (File dirty : entry.dirtyFiles) dirty.delete();
        }
        entry.readable |= success;
        entry.currentEditor = null;
    }
}
