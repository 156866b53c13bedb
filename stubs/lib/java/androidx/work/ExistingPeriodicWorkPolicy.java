/*
 * Stand-in for androidx.work (work-runtime, served only by Google's repository): the members that
 * the SDK calls. WorkManager runs enqueued periodic work on its own background thread, right away
 * and then once a period, until it is cancelled.
 */
package androidx.work;

/** What enqueueUniquePeriodicWork does when work with the same name is already scheduled. */
public enum ExistingPeriodicWorkPolicy {
    /**
     * Only KEEP here; WorkManager also defines REPLACE.
     */
    KEEP
}
