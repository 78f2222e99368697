package app.web;

import com.mitaren.spins.SplashActivity;

public final class SplashErrorConsumer<T> implements io.reactivex.functions.Consumer<T> {
    public final SplashActivity activity;

    @Override
    public void accept(Object o) {
        activity.openWebView("no");
    }

    public SplashErrorConsumer(SplashActivity activity) {
        this.activity = activity;
    }
}
