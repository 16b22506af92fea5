/*
 * Immutable pair of a library name and a version string, compared by value so it can be held in
 * the sets that LibraryVersionReport joins.
 */
package libversion;

import text.StringUtil;

public final class LibraryVersion {

  public final String libraryName;

  public final String version;

  public LibraryVersion(String libraryName, String version) {
    this.libraryName = libraryName;
    // The constructor checks only version for null; equals and hashCode read both fields.
    if (version == null) {
      throw new NullPointerException("Null version");
    } else {
      this.version = version;
    }
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof LibraryVersion) {
      LibraryVersion that = (LibraryVersion) obj;
      return libraryName.equals(that.libraryName) && version.equals(that.version);
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    // Mixes the two field hashes with the multiplier 1000003, so objects that are equal by equals
    // always get the same hash.
    return ((libraryName.hashCode() ^ 1000003) * 1000003) ^ version.hashCode();
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
    sb.append(libraryName);
    sb.append(", version=");
    return StringUtil.appendAll(sb, version, "}");
  }
}
