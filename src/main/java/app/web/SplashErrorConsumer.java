/*
 * An RxJava error handler that drops the failure and makes the splash activity open its web view
 * with "no" in place of a server URL.
 */
package app.web;

import com.mitaren.spins.SplashActivity;

public final class SplashErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    public final SplashActivity activity;

    @Override
    public void accept(Throwable error) {
        activity.openWebView("no");
    }

    public SplashErrorConsumer(SplashActivity activity) {
        this.activity = activity;
    }
}
