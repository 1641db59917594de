package app.gifs;

import java.util.List;

import p.p.b.i;
import p.u.g;

public final class OnGifs extends GifRepository.GifSource {
    public final List<Integer> onResourceIds = p.l.e_2.j(new Integer[]{com.lantavia.yonly.R.raw.on1,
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
        String tenorGifs = e.g.a.e.a.a0(e.g.c.w.a.a).d("tenor_gifs_on");
        i.d(tenorGifs, "Firebase.remoteConfig\n  \u2026.getString(TENOR_GIFS_ON)");
        // Same rules as the off list: the whole value is trimmed once, then split on commas with
        // no limit and no per-item trimming.
        return g.v(g.G(tenorGifs).toString(), new String[]{","}, false, 0, 6);
    }


}
