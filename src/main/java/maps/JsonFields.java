package maps;

import java.util.LinkedHashMap;

import jsontree.JsonValue;

/** The members of a {@link jsontree.JsonMap}, in insertion order. */
public class JsonFields extends LinkedHashMap<String, JsonValue> {
}
