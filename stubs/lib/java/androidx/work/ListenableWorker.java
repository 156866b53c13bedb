/*
 * Stand-in for androidx.work (work-runtime, served only by Google's repository): the members that
 * the SDK calls. WorkManager runs enqueued periodic work on its own background thread, right away
 * and then once a period, until it is cancelled.
 */
package androidx.work;

import android.content.Context;

/** A unit of work that WorkManager creates with (Context, WorkerParameters). */
public abstract class ListenableWorker {
    private final Context appContext;
    private final WorkerParameters workerParams;

    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
        this.appContext = appContext;
        this.workerParams = workerParams;
    }

    /** How a run ended. */
    public abstract static class Result {
        Result() {
        }

        /**
         * Only this outcome exists here; the library's Result also offers failure(), retry() and
         * success() without data.
         */
        public static Result success(Data outputData) {
            return new Success(outputData);
        }

        static final class Success extends Result {
            final Data outputData;

            Success(Data outputData) {
                this.outputData = outputData;
            }
        }
    }
}
