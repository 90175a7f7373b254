/*
 * AsyncTask that runs Pinger.runPing off the main thread and passes the output, with the loss and
 * average parsed during the run, to the pinger's callback.
 */
package com.welvaren.sdk.base.network;

import android.os.AsyncTask;

class PingTask extends AsyncTask {
    final Pinger owner;

    PingTask(Pinger owner) {
        this.owner = owner;
    }

    /**
     * Only the first target is pinged; ping always passes exactly one.
     */
    protected String pingInBackground(String... targets) {
        return owner.runPing(targets[0]);
    }

    protected void dispatchResult(String result) {
        if (owner.callback != null) {
            // A null or empty result is reported as a fixed failure marker string instead of the
            // raw text.
            if (result == null || "".equals(result)) {
                owner.callback.onResult("FALILURE", owner.packetLoss, owner.avgTime);
            } else {
                owner.callback.onResult(result, owner.packetLoss, owner.avgTime);
            }
        }
        // Clears the pinger's task reference once the result has been delivered.
        if (owner.task != null) {
            owner.task = null;
        }
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return pingInBackground((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        dispatchResult((String) result);
    }
}
