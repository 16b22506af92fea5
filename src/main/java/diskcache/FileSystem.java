/*
 * Turns the boolean results of File calls into IOExceptions; rename clears the target first.
 */
package diskcache;

import java.io.File;
import java.io.IOException;

/** OkHttp's FileSystem.SYSTEM: the files the cache deletes and renames. */
public class FileSystem {
    public void delete(File file) throws IOException {
        // A file that is already gone counts as deleted, so deleting a missing file does not
        // throw.
        if (!file.delete() && file.exists()) throw new IOException("failed to delete " + file);
    }

    public void rename(File from, File to) throws IOException {
        delete(to);
        if (!from.renameTo(to)) throw new IOException("failed to rename " + from + " to " + to);
    }
}
