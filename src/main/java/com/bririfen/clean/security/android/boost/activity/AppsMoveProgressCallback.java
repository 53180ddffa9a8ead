/*
 * Per-app callback for a sequential backup that reports start, progress and finish for the app at
 * index, then calls backupNext with index + 1. The counters it updates live on the activity, and
 * each progress step posts an in-backup UI message.
 */
package com.bririfen.clean.security.android.boost.activity;

import com.bririfen.clean.security.android.boost.bean.AppBean;
import com.bririfen.clean.security.android.boost.appsmanager.AppMoveTask;

import java.io.File;
import java.util.List;

final class AppsMoveProgressCallback
  implements AppMoveTask.AppMoveListener
{
  final AppsManagerActivity activity;
  final int index;
  final List list;
  final AppBean bean;

  AppsMoveProgressCallback(AppsManagerActivity activity, int index, List list, AppBean bean)
  {
    this.activity = activity;
    this.index = index;
    this.list = list;
    this.bean = bean;
  }
  
  @Override
  public final void onItemFinished(int result, File backupFile)
  {
    if (result == AppMoveTask.RESULT_SUCCESS)
    {
      bean.backupPath = backupFile.getAbsolutePath();
      activity.successCount++;
    }
    // Cleared before moving on, so the reset handler does not cancel a task that already finished.
    activity.currentBackupTask = null;
    // continue with the next app in the list
    AppsManagerActivity.backupNext(activity, list, index + 1);
  }
  
  @Override
  public final void onItemStarted()
  {
    // Stored one-based, so the item at index 0 reports processedCount 1.
    activity.processedCount = (index + 1);
    activity.currentAppName = ((AppBean)list.get(index)).appName;
  }
  
  @Override
  public final void onProgress(long bytes)
  {
    activity.processedSize += bytes;
    activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(AppsManagerActivity.UiMessageHandler.MSG_IN_BACKUPING));
  }
}
