package app.util;

import android.content.Context;

/** Play services DynamiteModule.VersionPolicy.IVersions: a module's remote and local versions. */
public interface VersionSource {
    int getRemoteVersion(Context context, String moduleId);

    int getLocalVersion(Context context, String moduleId, boolean deduplicated);
}
