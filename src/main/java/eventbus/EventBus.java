package eventbus;

import java.util.ArrayList;
import java.util.List;

import events.EventSubscriber;
import handlers.ApiConfig;

/** Firebase's event bus: keeps the handlers subscribed to it. */
public class EventBus implements EventSubscriber {
    public final List<ApiConfig> handlers = new ArrayList<>();

    public synchronized void subscribe(ApiConfig handler) {
        handlers.add(handler);
    }
}
