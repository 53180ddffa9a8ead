// Stand-in for com.fw.basemodules.k.BaseAsyncTask: util.BaseAsyncTask under another name, with a
// no-argument cancel.
package com.fw.basemodules.k;

public abstract class BaseAsyncTask extends com.fw.basemodules.util.BaseAsyncTask {

    public final void cancel() {
        cancel(true);
    }
}
