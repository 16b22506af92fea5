/*
 * Picks a VersionChoice for a module id, querying versions through the given VersionSource.
 */
package app.util;

import app.ui.helpers.BaseActivity;

import versions.VersionChoice;

/** Play services DynamiteModule.VersionPolicy. */
public interface VersionPolicy {
    VersionChoice selectVersion(BaseActivity activity, String moduleId, VersionSource source);
}
