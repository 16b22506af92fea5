package sinks;

/** Okio's Timeout: none is set. */
public class WriteTimeout {
}
