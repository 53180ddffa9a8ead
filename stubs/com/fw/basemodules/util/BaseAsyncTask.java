// Stand-in for com.fw.basemodules.util.BaseAsyncTask: the maker's async task (task.BaseAsyncTask)
// whose background hook takes no parameters; doInBackground() runs on a background thread, then
// onPostExecute on the main thread.
package com.fw.basemodules.util;

public abstract class BaseAsyncTask extends com.fw.basemodules.task.BaseAsyncTask<Object, Object, Object> {

    @Override
    protected final Object doInBackground(Object... params) {
        return doInBackground();
    }

    protected abstract Object doInBackground();
}
