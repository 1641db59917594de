package app.detections.critical;

/**
 * Maps a string to true unless it is null or exactly "0".
 */
public final class NonEmptyFilter<I, O> implements n.c.a.c.a {

    public static final NonEmptyFilter INSTANCE = new NonEmptyFilter();

    @Override
    public final Boolean a(Object str) {
        String str2 = (String) str;
        return str2 != null && !p.p.b.i.a(str2, "0");
    }
}
