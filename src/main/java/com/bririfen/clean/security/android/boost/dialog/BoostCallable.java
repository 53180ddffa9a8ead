package com.bririfen.clean.security.android.boost.dialog;

import android.os.Process;

/**
 * Runs the task's background work on a worker thread.
 */
final class BoostCallable
  extends BackgroundTask.WorkerCallable
{
  final BackgroundTask task;

  BoostCallable(BackgroundTask paramBackgroundTask)
  {
    super((byte)0);
    task = paramBackgroundTask;
  }
  
  @Override
  public final Object call()
    throws Exception
  {
    // Set before doInBackground, so the task reads as invoked even if the work throws.
    task.invoked.set(true);
    // background thread priority
    Process.setThreadPriority(10);
    return BackgroundTask.access$900(task, task.doInBackground());
  }
}
