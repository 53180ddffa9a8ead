// Stand-in for com.fw.basemodules.task.BaseAsyncTask: android.os.AsyncTask with the maker's second
// set of hooks. By default doInBackground runs loadInBackground on a background thread, and
// onPreExecute/onPostExecute run onLoadStarted/onLoadFinished on the main thread.
package com.fw.basemodules.task;

import android.os.AsyncTask;

public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeTask(Params... params) {
        return execute(params);
    }

    @Override
    protected Result doInBackground(Params... params) {
        return loadInBackground();
    }

    @Override
    protected void onPreExecute() {
        onLoadStarted();
    }

    @Override
    protected void onPostExecute(Result result) {
        onLoadFinished(result);
    }

    protected Result loadInBackground() {
        return null;
    }

    protected void onLoadStarted() {
    }

    protected void onLoadFinished(Result result) {
    }
}
