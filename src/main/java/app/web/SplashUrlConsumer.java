package app.web;

import com.mitaren.spins.Entity;
import com.mitaren.spins.SplashActivity;

public final class SplashUrlConsumer<T> implements io.reactivex.functions.Consumer<T> {
    public final SplashActivity activity;

    @Override
    public void accept(Object o) {
        Entity entity = (Entity) o;
        activity.openWebView(entity.getUrl());
    }

    public SplashUrlConsumer(SplashActivity activity) {
        this.activity = activity;
    }
}
