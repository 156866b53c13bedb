/*
 * Stand-in for androidx.work (work-runtime, served only by Google's repository): the members that
 * the SDK calls. WorkManager runs enqueued periodic work on its own background thread, right away
 * and then once a period, until it is cancelled.
 */
package androidx.work;

import java.util.UUID;

/** What WorkManager hands a worker that it creates. */
public final class WorkerParameters {
    /**
     * Only the id is held; the library's parameters also carry input data.
     */
    private final UUID id;

    WorkerParameters(UUID id) {
        this.id = id;
    }
}
