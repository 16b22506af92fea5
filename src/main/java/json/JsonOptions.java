/*
 * Settings for a JsonEventWriter. The maps start empty, and ignoreNullValues starts false, so
 * nulls are written.
 */
package json;

import java.util.HashMap;
import java.util.Map;

/** Firebase JSON data encoder settings. */
public final class JsonOptions {
    public final Map objectEncoders = new HashMap();
    public final Map valueEncoders = new HashMap();
    public Object fallbackEncoder;
    public boolean ignoreNullValues;
}
