/*
 * Wraps a HomeDataCallback for one home request. A reply goes straight through. A failure with
 * retries left waits on the fragment's delayHandler, then enqueues a clone wrapped with one retry
 * fewer, so with retries 2 a failing request runs three times before the inner callback sees the
 * failure.
 */
package network;

import app.home.HomeDataCallback;
import app.home.HomeFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Hands an answer on while the view lives; a failure is tried again, after a second, retries times. */
public final class ApiCallback implements Callback {
    public final HomeFragment fragment;
    public final int retries;
    public final HomeDataCallback callback;

    public ApiCallback(HomeFragment fragment, int retries, HomeDataCallback callback) {
        this.fragment = fragment;
        this.retries = retries;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!fragment.destroyed && !call.isCanceled()) {
            callback.onResponse(call, response);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // This skips both the retry and the failure callback, so no toast appears after the screen
        // is gone.
        if (fragment.destroyed || call.isCanceled()) {
            return;
        }
        if (retries > 0) {
            fragment.delayHandler.postDelayed(() -> {
                // A Retrofit Call runs only once, so each retry needs a fresh clone.
                Call retry = call.clone();
                // The clone is recorded so the fragment can cancel a retry that is still in
                // flight.
                fragment.activeCalls.add(retry);
                retry.enqueue(new ApiCallback(fragment, retries - 1, callback));
            }, 1000);
        } else {
            callback.onFailure(call, t);
        }
    }
}
