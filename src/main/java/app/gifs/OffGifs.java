package app.gifs;

import java.util.List;

import p.p.b.i;
import p.u.g;

public final class OffGifs extends GifRepository.GifSource {
    public final List<Integer> offResourceIds = p.l.e_2.j(new Integer[]{com.lantavia.yonly.R.raw.off1,
            com.lantavia.yonly.R.raw.off2});

    @Override
    public List<Integer> getResourceIds() {
        return offResourceIds;
    }

    /*
     * GIF URLs for the off state, read as a comma-separated Remote Config value.
     */
    @Override
    public List<String> getSourceUrls() {
        // The value is trimmed before it is split on commas; items are not trimmed, and an empty
        // value gives one empty string rather than an empty list.
        String tenorGifs = e.g.a.e.a.a0(e.g.c.w.a.a).d("tenor_gifs_off");
        i.d(tenorGifs, "Firebase.remoteConfig\n  \u2026getString(TENOR_GIFS_OFF)");
        return g.v(g.G(tenorGifs).toString(), new String[]{","}, false, 0, 6);
    }

}
