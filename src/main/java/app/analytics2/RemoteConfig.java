/*
 * Reads sync and display settings from an XML resource into static fields shared by the whole app.
 * loadConfig walks the parser's events and, at each start tag, picks out an <integer> named
 * k_syncInterval with a unit attribute and <string> elements named k_bdDisplayName, k_sensorName
 * and k_xApiKey. It takes each value from the event right after the tag. Because the fields are
 * static, every RemoteConfig instance and the Factory getters see the most recent load; the single
 * instance comes from Factory, a SingletonHolder built on ConfigurationFactory.
 */
package app.analytics2;

import android.content.Context;
import android.content.res.XmlResourceParser;

import app.common.util.base.holder.SingletonHolder;
import cloud.Log2;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteConfig {
    public static String apiKey;
    public static String displayName;

    public static final Factory Companion;
    public static String sensorName;
    /**
     * EnqueueSyncAction uses this directly as the work delay, with syncUnit as its unit.
     */
    public static int syncInterval;
    public static TimeUnit syncUnit;

    public final void loadConfig(int id) {
        try {
            XmlResourceParser xmlResourceParser = this.context.getResources().getXml(id);
            Intrinsics.checkExpressionValueIsNotNull(xmlResourceParser, "context.resources.getXml(xmlId)");
            Log2.log("Configuration", "name " + xmlResourceParser.getText());
            xmlResourceParser.next();
            // XmlPullParser constants: 1 is END_DOCUMENT, which ends the loop, and 2 is START_TAG,
            // the only event examined.
            for (int eventType = xmlResourceParser.getEventType(); eventType != 1; eventType = xmlResourceParser.next()) {
                if (eventType != 2) {
                    continue;
                }
                String str = xmlResourceParser.getName();
                if (str == null) {
                    continue;
                }
                if (str.equals("integer")) {
                    if (xmlResourceParser.getAttributeValue(null, "name").equals("k_syncInterval")) {
                        String attributeValue = xmlResourceParser.getAttributeValue(null, "unit");
                        Intrinsics.checkExpressionValueIsNotNull(attributeValue, "unit");
                        TimeUnit timeUnit2;
                        // Any unit other than the four names, "days" or a misspelling included,
                        // gives DAYS; a missing unit attribute is null and fails the check above
                        // first.
                        switch (attributeValue) {
                            case "millis":
                                timeUnit2 = TimeUnit.MILLISECONDS;
                                break;
                            case "hours":
                                timeUnit2 = TimeUnit.HOURS;
                                break;
                            case "minutes":
                                timeUnit2 = TimeUnit.MINUTES;
                                break;
                            case "seconds":
                                timeUnit2 = TimeUnit.SECONDS;
                                break;
                            default:
                                timeUnit2 = TimeUnit.DAYS;
                                break;
                        }
                        syncUnit = timeUnit2;
                        // next() moves to the element's content, so the number must follow the
                        // start tag directly, e.g. <integer name="k_syncInterval"
                        // unit="hours">6</integer> gives 6 HOURS. Surrounding whitespace or a
                        // non-number makes parseInt throw out of loadConfig, after syncUnit has
                        // already changed.
                        xmlResourceParser.next();
                        String text = xmlResourceParser.getText();
                        Intrinsics.checkExpressionValueIsNotNull(text, "xml.text");
                        syncInterval = Integer.parseInt(text);
                        Log2.log("Configuration", "attNAme = k_syncInterval value = "
                                + xmlResourceParser.getText() + " unit = " + attributeValue);
                    }
                } else if (str.equals("string")) {
                    String attributeName = xmlResourceParser.getAttributeValue(null, "name");
                    if (attributeName == null) {
                        continue;
                    }
                    if (attributeName.equals("k_bdDisplayName")) {
                        xmlResourceParser.next();
                        String text = xmlResourceParser.getText();
                        Intrinsics.checkExpressionValueIsNotNull(text, "xml.text");
                        displayName = text;
                        Log2.log("Configuration", "attNAme = k_bdDisplayName value = " + xmlResourceParser.getText());
                    } else if (attributeName.equals("k_sensorName")) {
                        xmlResourceParser.next();
                        String text = xmlResourceParser.getText();
                        Intrinsics.checkExpressionValueIsNotNull(text, "xml.text");
                        sensorName = text;
                        Log2.log("Configuration", "attNAme = k_sensorName value = " + xmlResourceParser.getText());
                    } else if (attributeName.equals("k_xApiKey")) {
                        xmlResourceParser.next();
                        String text = xmlResourceParser.getText();
                        Intrinsics.checkExpressionValueIsNotNull(text, "xml.text");
                        apiKey = text;
                        // The key value is kept out of the log.
                        Log2.log("Configuration", "attNAme = k_xApiKey value = ***");
                    }
                }
            }
        } catch (Throwable th) {
            // Every Throwable, including checked parser exceptions, leaves loadConfig unwrapped,
            // even though the method declares none.
            throw RemoteConfig.<RuntimeException>rethrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        Companion = new Factory(null);

        syncInterval = -1;
        syncUnit = TimeUnit.MINUTES;
    }

    public final Context context;

    public RemoteConfig(Context context, DefaultConstructorMarker marker) {
        this.context = context;
    }

    /**
     * Holds the single RemoteConfig, built from a Context by ConfigurationFactory.factory. The
     * getters return the static fields, which are null until loadConfig has read the matching
     * strings.
     */
    public static final class Factory extends SingletonHolder<RemoteConfig, Context> {
        public Factory(DefaultConstructorMarker marker) {
            super(ConfigurationFactory.factory);
        }

        // JumperApp imports Companion as KarmaConfig and reads the loaded values through it.
        public final String getSensorName() {
            return sensorName;
        }

        public final String getBdDisplayName() {
            return displayName;
        }
    }
}
