/*
 * Subclasses BackgroundTask with a task that records the thread each phase ran on, then checks
 * both phases and cancellation. The test waits on the task's future before it drains the main
 * looper, because only after the work ends can its result have been posted.
 */
package com.bririfen.clean.security.android.boost.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A task's work runs off the main thread; its result reaches onPostExecute on the main thread, unless cancelled. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {

    static class Task extends BackgroundTask {
        /**
         * volatile because the worker thread writes this field and the test thread reads it.
         */
        volatile Thread worker;
        Object result;
        Thread postThread;

        @Override
        protected Object doInBackground() {
            worker = Thread.currentThread();
            return "done";
        }

        @Override
        protected void onPostExecute(Object result) {
            this.result = result;
            postThread = Thread.currentThread();
        }
    }

    @Test
    public void resultIsPostedToTheMainThread() throws Exception {
        Task task = new Task();
        task.execute();
        // Blocks until the background work is done, then idles the main looper to deliver
        // onPostExecute.
        task.future.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("done", task.result);
        assertEquals(Looper.getMainLooper().getThread(), task.postThread);
        assertEquals(false, task.worker == Looper.getMainLooper().getThread());
    }

    @Test
    public void cancelledTaskPostsNothing() throws Exception {
        Task task = new Task();
        // The task is started with executeTask and cancelled at once, and after the looper is
        // idled no result must have been delivered.
        task.executeTask();
        task.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(task.result);
    }
}
