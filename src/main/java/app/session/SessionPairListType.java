/*
 * Captures the generic type List of Pair<Long, Long> in a Gson TypeToken subclass, so Gson can
 * deserialize such lists with their element type intact.
 */
package app.session;

import android.util.Pair;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class SessionPairListType extends TypeToken<List<? extends Pair<Long, Long>>> {
}
