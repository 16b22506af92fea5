package filecache;

import java.io.File;

import app.json.InvoiceSync;

/** Glide's DiskLruCache as its editor (InvoiceSync kind 2) uses it. */
public class FileCache {
    public final File directory;
    public final int valueCount;

    public FileCache(File directory, int valueCount) {
        this.directory = directory;
        this.valueCount = valueCount;
    }

    /** A successful edit makes the written files the entry's clean files; a failed one drops them. */
    public static synchronized void completeEdit(FileCache cache, InvoiceSync editor, boolean success) {
        FileEntry entry = (FileEntry) editor.source;
        for (int i = 0; i < cache.valueCount; i++) {
            File dirty = entry.dirtyFiles[i];
            if (success && dirty.exists()) {
                entry.cleanFiles[i].delete();
                success = dirty.renameTo(entry.cleanFiles[i]);
            } else {
                dirty.delete();
            }
        }
        entry.readable |= success;
        entry.currentEditor = null;
    }
}
