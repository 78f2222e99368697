package app.web;

import com.mitaren.spins.SplashActivity;

public final class SplashErrorConsumer<T> implements d.a.d.b_2 {
    public final SplashActivity activity;

    @Override
    public void accept(Object o) {
        SplashActivity.openWebViewFor(activity, "no");
    }

    public SplashErrorConsumer(SplashActivity activity) {
        this.activity = activity;
    }
}
