package app.web;

import com.mitaren.spins.Entity;
import com.mitaren.spins.SplashActivity;

public final class SplashUrlConsumer<T> implements d.a.d.b_2 {
    public final SplashActivity activity;

    @Override
    public void accept(Object o) {
        Entity entity = (Entity) o;
        SplashActivity.openWebViewFor(activity, entity.getUrl());
    }

    public SplashUrlConsumer(SplashActivity activity) {
        this.activity = activity;
    }
}
