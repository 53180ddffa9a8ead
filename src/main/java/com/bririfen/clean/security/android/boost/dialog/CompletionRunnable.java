/*
 * Wraps a task so that its completion object is signalled after the task runs.
 */
package com.bririfen.clean.security.android.boost.dialog;

final class CompletionRunnable implements Runnable {

    final BackgroundTask.Completion completion;
    final Runnable task;

    CompletionRunnable(BackgroundTask.Completion completion, Runnable task) {
        this.completion = completion;
        this.task = task;
    }

    @Override
    public final void run() {
        // The finally block signals completion even when the task throws. The exception still
        // reaches the caller after complete() returns.
        try {
            task.run();
        } finally {
            completion.complete();
        }
    }
}
