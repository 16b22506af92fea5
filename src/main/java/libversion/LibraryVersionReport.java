/*
 * Builds a space-separated "name/version" report: the default set is joined once at construction,
 * and describe adds whatever the holder's set holds at call time.
 */
package libversion;

import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionReport {

  public final String versionString;

  public final TaggedHolder holder;

  public LibraryVersionReport(Set<LibraryVersion> defaultLibraryVersions, TaggedHolder atomicReference) {

    versionString = joinVersions(defaultLibraryVersions);
    holder = atomicReference;
  }

  /**
   * Walks the set in its own iteration order and puts one space between entries, with none at the
   * end. For example, a set holding (a, 1) and (b, 2) gives "a/1 b/2", and an empty set gives "".
   */
  public static String joinVersions(Set<LibraryVersion> libraryVersions) {
    StringBuilder sb = new StringBuilder();
    Iterator<LibraryVersion> iterator = libraryVersions.iterator();
    while (iterator.hasNext()) {
      LibraryVersion version = iterator.next();
      sb.append(version.libraryName);
      sb.append('/');
      sb.append(version.version);
      if (iterator.hasNext()) {
        sb.append(' ');
      }
    }
    return sb.toString();
  }

  /**
   * The holder must be built in the default HashSet mode. If its set is empty, only the cached
   * default string comes back, with no trailing space.
   */
  public final String describe() {
    TaggedHolder reference = holder;
    Set<LibraryVersion> immutableSet = reference.getUnmodifiableSet();
    String version = versionString;
    if (immutableSet.isEmpty()) {
      return version;
    }
    String v = joinVersions(reference.getUnmodifiableSet());
    return version + " " + v;
  }
}
