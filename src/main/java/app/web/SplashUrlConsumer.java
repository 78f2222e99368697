/*
 * An RxJava success handler that passes the URL from the received Entity to the splash activity's
 * openWebView. The error consumer passes "no" instead.
 */
package app.web;

import com.mitaren.spins.Entity;
import com.mitaren.spins.SplashActivity;

public final class SplashUrlConsumer implements io.reactivex.functions.Consumer<Entity> {
    public final SplashActivity activity;

    @Override
    public void accept(Entity entity) {
        activity.openWebView(entity.getUrl());
    }

    public SplashUrlConsumer(SplashActivity activity) {
        this.activity = activity;
    }
}
