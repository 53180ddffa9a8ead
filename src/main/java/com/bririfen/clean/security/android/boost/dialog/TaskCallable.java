/*
 * The Callable behind each BackgroundTask's FutureTask: it marks the task invoked, lowers the
 * thread priority and passes doInBackground's result to postResult.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.os.Process;

/**
 * Runs the task's background work on a worker thread.
 */
final class TaskCallable
  extends BackgroundTask.WorkerCallable
{
  final BackgroundTask task;

  TaskCallable(BackgroundTask task)
  {
    this.task = task;
  }
  
  @Override
  public final Object call()
    throws Exception
  {
    // Set before doInBackground, so the task reads as invoked even if the work throws.
    task.invoked.set(true);
    // background thread priority
    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    // An exception from doInBackground skips postResult and is kept by the FutureTask, so
    // onPostExecute is not called.
    return BackgroundTask.postResult(task, task.doInBackground());
  }
}
