/*
 * Builds one event's payload as a HashMap: the entries of the optional extra map are copied first,
 * and then event_version, event_name and event_time are put on top. The overridden lookups accept
 * only String keys and answer false or null for any other key type.
 */
package app.karma.request;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class EventMap extends HashMap<String, Object> {
   public String eventName;
   public long eventTime;

   public final boolean containsKey(Object key) {
      return !(key instanceof String) ? false : super.containsKey((String)key);
   }

   public final Object get(Object key) {
      return !(key instanceof String) ? null : super.get((String)key);
   }

   public final Object getOrDefault(Object key, Object defaultValue) {
      if (key == null || key instanceof String) {
         return super.getOrDefault((String)key, defaultValue);
      }

      return defaultValue;
   }

   public final Object remove(Object key) {
      return !(key instanceof String) ? null : super.remove((String)key);
   }

   public final boolean remove(Object key, Object value) {
      return key != null && !(key instanceof String) ? false : super.remove((String)key, value);
   }

   public EventMap(String name, long time, Map<String, ? extends Object> extra) {
      super(extra != null ? extra : (Map)MapsKt.emptyMap());
      Intrinsics.checkParameterIsNotNull(name, "name");
      this.eventName = name;
      this.eventTime = time;

      // a supplied event_version is kept, otherwise it defaults to "2.0"
      Object version;
      // Example: an extra of {event_version=3.1} keeps "3.1"; an extra mapping event_version to
      // null keeps null, since the key exists; a null extra, or one without that key, gives "2.0".
      if (extra != null && extra.containsKey("event_version")) {
         Intrinsics.checkNotNullParameter(extra, "$this$getValue");
         Intrinsics.checkNotNullParameter(extra, "$this$getOrImplicitDefault");
            version = MapsKt.getValue(extra, "event_version");
            if (version == null && !extra.containsKey("event_version")) {
               throw new NoSuchElementException("Key event_version is missing in the map.");
            }
      } else {
         version = "2.0";
      }

      // These puts run after the copy, so they overwrite any event_name or event_time taken from
      // extra; later changes to eventName or eventTime do not update the map.
      this.put("event_version", version);
      this.put("event_name", this.eventName);
      this.put("event_time", this.eventTime);
   }
}
