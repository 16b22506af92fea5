package app.player;

import app.analytics.AnalyticsCollector;

import java.util.concurrent.CopyOnWriteArraySet;

/** ExoPlayer's player core: its analytics collector and its listeners. */
public final class PlayerCore {
    public AnalyticsCollector analyticsCollector;
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
}
