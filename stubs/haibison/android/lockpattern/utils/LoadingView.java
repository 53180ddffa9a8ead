// Stand-in for haibison android-lockpattern's LoadingView, with the obfuscated members this code
// calls: an AsyncTask that runs b() on a background thread and a(result) on the
// main thread, showing the given progress view while the work takes longer than half a second.
// b(Void...) starts it, d() cancels it.
package haibison.android.lockpattern.utils;

import android.os.AsyncTask;
import android.view.View;

public abstract class LoadingView extends AsyncTask<Void, Void, Object> {
    private static final long DELAY_TO_SHOW_VIEW = 500L;

    private final View loadingView;
    private final Runnable showView = new Runnable() {
        @Override
        public void run() {
            loadingView.setVisibility(View.VISIBLE);
        }
    };

    public LoadingView(View loadingView) {
        this.loadingView = loadingView;
    }

    public final void b(Void... params) {
        execute(params);
    }

    public void d() {
        cancel(true);
    }

    protected abstract Object b();

    protected void a(Object result) {
        hideView();
    }

    @Override
    protected void onPreExecute() {
        loadingView.postDelayed(showView, DELAY_TO_SHOW_VIEW);
    }

    @Override
    protected final Object doInBackground(Void... params) {
        return b();
    }

    @Override
    protected void onPostExecute(Object result) {
        a(result);
    }

    @Override
    protected void onCancelled() {
        hideView();
    }

    private void hideView() {
        loadingView.removeCallbacks(showView);
        loadingView.setVisibility(View.GONE);
    }
}
