package app.tasks;

import java.util.ArrayList;

/**
 * Type token capturing ArrayList<String> so its generic type survives erasure.
 */
public final class StringListToken extends e.g.d.x.a<ArrayList<String>> {
}
