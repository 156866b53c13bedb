/*
 * Stand-in for androidx.work (work-runtime, served only by Google's repository): the members that
 * the SDK calls. WorkManager runs enqueued periodic work on its own background thread, right away
 * and then once a period, until it is cancelled.
 */
package androidx.work;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Runs enqueued work; one instance for the app. */
public final class WorkManager {
    private static WorkManager instance;
    private final Context context;
    /**
     * Schedules live only in memory on a daemon thread and end with the process; WorkManager
     * stores its work and resumes it after a restart.
     */
    private final Map<UUID, ScheduledFuture<?>> scheduled = new HashMap<>();
    private final Map<String, UUID> unique = new HashMap<>();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "WorkManager");
        thread.setDaemon(true);
        return thread;
    });

    private WorkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) instance = new WorkManager(context);
        return instance;
    }

    public synchronized void enqueue(WorkRequest request) {
        if (scheduled.containsKey(request.getId())) return;
        // Only periodic requests pass this cast; WorkManager also runs one-time work.
        long period = ((PeriodicWorkRequest) request).intervalMillis;
        scheduled.put(request.getId(), executor.scheduleAtFixedRate(() -> run(request), 0, period, TimeUnit.MILLISECONDS));
    }

    /** Work already scheduled under the name stays (KEEP, the only policy offered here). */
    public synchronized void enqueueUniquePeriodicWork(String uniqueWorkName, ExistingPeriodicWorkPolicy policy, PeriodicWorkRequest request) {
        UUID existing = unique.get(uniqueWorkName);
        if (existing != null && scheduled.containsKey(existing)) return;
        unique.put(uniqueWorkName, request.getId());
        enqueue(request);
    }

    public synchronized void cancelUniqueWork(String uniqueWorkName) {
        UUID id = unique.remove(uniqueWorkName);
        if (id != null) cancelWorkById(id);
    }

    public synchronized void cancelWorkById(UUID id) {
        ScheduledFuture<?> future = scheduled.remove(id);
        if (future != null) future.cancel(false);
    }

    private void run(WorkRequest request) {
        try {
            ListenableWorker worker = request.workerClass
                    .getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters(request.getId()));
            ((Worker) worker).doWork();
        } catch (Throwable error) {
            // A failed run is logged; the next period runs again, as with WorkManager.
            Log.e("WorkManager", "Work " + request.getId() + " failed", error);
        }
    }
}
