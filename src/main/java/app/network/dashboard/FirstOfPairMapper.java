package app.network.dashboard;

/**
 * Extracts the latency from the first element of the pair.
 */
public final class FirstOfPairMapper<I, O> implements n.c.a.c.a {
    public static final FirstOfPairMapper instance = new FirstOfPairMapper<>();

    @Override
    public Object a(Object o) {
        return (Integer) ((p.f) o).a;
    }
}
