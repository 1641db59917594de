/*
 * Gson type token that carries ArrayList<String> past type erasure.
 */
package app.tasks;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class StringListToken extends TypeToken<ArrayList<String>> {
}
