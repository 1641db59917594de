package app.tasks;

import java.util.ArrayList;

/**
 * Second type token for ArrayList<String>, identical in shape to StringListToken.
 */
public final class StringListTokenAlt extends e.g.d.x.a<ArrayList<String>> {
}
