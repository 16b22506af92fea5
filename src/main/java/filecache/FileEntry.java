package filecache;

import java.io.File;

import app.json.InvoiceSync;

/** Glide's DiskLruCache entry: its clean and dirty files and the editor that holds it. */
public class FileEntry {
    public final File[] cleanFiles;
    public final File[] dirtyFiles;
    public boolean readable;
    public InvoiceSync currentEditor;

    public FileEntry(File directory, String key, int valueCount) {
        cleanFiles = new File[valueCount];
        dirtyFiles = new File[valueCount];
        for (int i = 0; i < valueCount; i++) {
            cleanFiles[i] = new File(directory, key + "." + i);
            dirtyFiles[i] = new File(directory, key + "." + i + ".tmp");
        }
    }
}
