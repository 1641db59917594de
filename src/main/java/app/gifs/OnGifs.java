/*
 * On-state GIF set: two bundled raw resources, with the remote URL list read again from Remote
 * Config on every call.
 */
package app.gifs;

import java.util.List;

import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class OnGifs extends GifRepository.GifSource {
    public final List<Integer> onResourceIds = CollectionsKt.listOf(new Integer[]{com.lantavia.yonly.R.raw.on1,
            com.lantavia.yonly.R.raw.on2});

    @Override
    public List<Integer> getResourceIds() {
        return onResourceIds;
    }

    /*
     * GIF URLs for the on state, read as a comma-separated Remote Config value.
     */
    @Override
    public List<String> getSourceUrls() {
        // Only the whole value is trimmed: "a, b" gives ["a", " b"], and an empty value gives a
        // list with one empty string, not an empty list; limit 0 puts no cap on the number of
        // pieces.
        String tenorGifs = RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE).getString("tenor_gifs_on");
        Intrinsics.checkNotNullExpressionValue(tenorGifs, "Firebase.remoteConfig\n  \u2026.getString(TENOR_GIFS_ON)");
        return StringsKt.split(StringsKt.trim(tenorGifs).toString(), new String[]{","}, false, 0);
    }


}
