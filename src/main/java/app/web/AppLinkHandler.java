/*
 * Handles the result of a deferred app-link fetch. When the link's first path segment contains
 * "stream" and there is a second segment, that second segment is saved in the activity's
 * preferences under its setting key. The activity then fetches its settings in every case.
 */
package app.web;

import android.net.Uri;

import com.facebook.applinks.AppLinkData;
import com.mitaren.spins.SplashActivity;

import java.util.List;

public final class AppLinkHandler implements AppLinkData.CompletionHandler {
    public final SplashActivity activity;

    public final void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {

        Uri targetUri = appLinkData != null ? appLinkData.getTargetUri() : null;
        String streamId = targetUri != null ? targetUri.getLastPathSegment() : null;

        if (streamId != null) {
            List<String> params = appLinkData.getTargetUri().getPathSegments();

            // Fewer than two segments saves nothing. For example, a target path of /stream/abc
            // gives the segments ["stream", "abc"], and "abc" is stored.
            if (params.size() >= 2) {
                if (params.get(0).indexOf("stream") >= 0) {
                    activity.requirePreferences().edit().putString(activity.getSettingKey(), params.get(1)).apply();
                }
            }
        }

        activity.fetchSettings();
    }

    public AppLinkHandler(SplashActivity activity) {
        this.activity = activity;
    }
}
