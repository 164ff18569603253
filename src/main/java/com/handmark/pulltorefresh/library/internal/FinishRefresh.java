package com.handmark.pulltorefresh.library.internal;

import android.os.AsyncTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * AsyncTask instances run only once, so create a new FinishRefresh for each refresh to finish.
 */
public class FinishRefresh extends AsyncTask<Void, Void, Void>{

    private PullToRefreshBase<?> pullToRefreshBase;

    public FinishRefresh(PullToRefreshBase<?> pullToRefreshBase) {
        this.pullToRefreshBase = pullToRefreshBase;
    }

    // No background work; the task only defers onRefreshComplete to a later UI-thread pass.
    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // onPostExecute runs on the UI thread.
        pullToRefreshBase.onRefreshComplete();
    }
}
