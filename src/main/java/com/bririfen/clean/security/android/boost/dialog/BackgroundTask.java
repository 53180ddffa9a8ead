/*
 * Runs a task's work on a shared cached thread pool and hands the result to the main thread. Both
 * execute and executeTask call onPreExecute on the caller's thread and then submit the task's
 * single FutureTask, either through the serial queue or straight to the pool. TaskCallable marks
 * the task invoked and runs doInBackground, then passes the result to postResult. postResult posts
 * onPostExecute to the main looper and skips it when cancelled is set. The pool, the serial queue
 * and the main Handler are static, so every task shares them.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app's own AsyncTask: onPreExecute on the calling thread, doInBackground on a worker thread
 * (TaskCallable), onPostExecute on the main thread unless the task was cancelled. execute runs the
 * tasks one after another, executeTask runs this one at once beside the others.
 */
public abstract class BackgroundTask {

    /**
     * Unbounded cached pool used by executeTask and by the serial queue; idle threads are reused.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final SerialExecutor SERIAL = new SerialExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Set by TaskCallable when the background work has started. */
    final AtomicBoolean invoked = new AtomicBoolean();
    final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * Built once per task, so a second execute runs onPreExecute again while the FutureTask,
     * already run or cancelled, does not run doInBackground again.
     */
    final FutureTask<Object> future = new FutureTask<Object>(new TaskCallable(this));

    protected abstract Object doInBackground();

    protected void onPreExecute() {
    }

    protected void onPostExecute(Object result) {
    }

    public final void execute(Void... params) {
        onPreExecute();
        SERIAL.execute(future);
    }

    public final void executeTask(Void... params) {
        onPreExecute();
        POOL.execute(future);
    }

    /** Stops the work (interrupting it when it runs) and drops its result. */
    public final void cancel() {
        cancelled.set(true);
        // cancelled is set first so that a result already posted to MAIN is still dropped when its
        // Runnable runs; a task that has not started yet never runs.
        future.cancel(true);
    }

    /** Hands the result of the background work to onPostExecute on the main thread. */
    static Object postResult(final BackgroundTask task, final Object result) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!task.cancelled.get()) {
                    task.onPostExecute(result);
                }
            }
        });
        // The returned value also becomes the FutureTask's outcome.
        return result;
    }

    /** The work of a task, run by the executor through the task's FutureTask. */
    abstract static class WorkerCallable implements Callable<Object> {
    }

    /** Told when a queued runnable has finished. */
    interface Completion {
        void complete();
    }

    /** Runs the queued tasks one at a time on the pool, in the order they came. */
    static final class SerialExecutor implements Executor, Completion {
        /**
         * Waiting wrapped runnables, plus the one now running (null when the queue is idle).
         */
        final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
        Runnable active;

        public synchronized void execute(Runnable r) {
            // Only complete() moves the queue on; the wrapper gets this executor as its Completion
            // for that.
            tasks.offer(new CompletionRunnable(this, r));
            // active is null only when nothing is running, so the first task starts at once and
            // later ones wait in tasks.
            if (active == null) {
                complete();
            }
        }

        public synchronized void complete() {
            // poll returns null on an empty queue, which lets the next execute start a task again;
            // both methods lock the executor, so tasks and active change together.
            active = tasks.poll();
            if (active != null) {
                POOL.execute(active);
            }
        }
    }
}
