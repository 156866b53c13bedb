/*
 * Stand-in for androidx.work (work-runtime, served only by Google's repository): the members that
 * the SDK calls. WorkManager runs enqueued periodic work on its own background thread, right away
 * and then once a period, until it is cancelled.
 */
package androidx.work;

import java.util.UUID;

/** A request to run a worker class, known by its id. */
public abstract class WorkRequest {
    private final UUID id = UUID.randomUUID();
    final Class<? extends ListenableWorker> workerClass;

    WorkRequest(Class<? extends ListenableWorker> workerClass) {
        this.workerClass = workerClass;
    }

    public UUID getId() {
        return id;
    }
}
