package app.web;

import android.net.Uri;

import com.mitaren.spins.SplashActivity;

import java.util.List;

public final class AppLinkHandler implements c.c.b.b_2.a_2 {
    public final SplashActivity activity;

    public final void a(c.c.b.b_2 appLinkData) {

        Uri targetUri = appLinkData != null ? appLinkData.b : null;
        String streamId = targetUri != null ? targetUri.getLastPathSegment() : null;

        if (streamId != null) {
            List<String> params = appLinkData.b.getPathSegments();

            if (params.size() >= 2) {
                if (params.get(0).indexOf("stream") >= 0) {
                    activity.requirePreferences().edit().putString(SplashActivity.getSettingKey(activity), params.get(1)).apply();
                }
            }
        }

        SplashActivity.triggerFetch(activity);
    }

    public AppLinkHandler(SplashActivity activity) {
        this.activity = activity;
    }
}
