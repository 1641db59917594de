/*
 * A second Gson type token for ArrayList<String>, identical to StringListToken.
 */
package app.tasks;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class StringListTokenAlt extends TypeToken<ArrayList<String>> {
}
