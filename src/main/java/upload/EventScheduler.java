package upload;

import contexts.TransportContext;

/** Data transport WorkScheduler: schedules an upload for a context. */
public interface EventScheduler {
    void schedule(TransportContext context, int attempt, boolean force);
}
