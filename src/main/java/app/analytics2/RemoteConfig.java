package app.analytics2;

import android.content.Context;
import android.content.res.XmlResourceParser;

import app.common.util.base.holder.SingletonHolder;
import app.common.util.log.AppLog;

import java.util.concurrent.TimeUnit;

import p.p.b.i;

/**
 * Sync settings read from an XML resource into static fields, so the last loadConfig call wins for
 * every user.
 */
public final class RemoteConfig {
    public static String apiKey;
    public static String displayName;

    public static final Factory Companion;
    public static String sensorName;
    public static int syncInterval;
    public static TimeUnit syncUnit;

    public final void loadConfig(int id) {
        try {
            XmlResourceParser xmlResourceParser = this.context.getResources().getXml(id);
            i.b(xmlResourceParser, "context.resources.getXml(xmlId)");
            AppLog.log("Configuration", "name " + xmlResourceParser.getText());
            xmlResourceParser.next();
            // Event type 1 is END_DOCUMENT and 2 is START_TAG in XmlPullParser; only start tags
            // are inspected.
            for (int eventType = xmlResourceParser.getEventType(); eventType != 1; eventType = xmlResourceParser.next()) {
                if (eventType != 2) {
                    continue;
                }
                String str = xmlResourceParser.getName();
                if (str == null) {
                    continue;
                }
                if (str.equals("integer")) {
                    // A missing name attribute on an integer tag throws here, unlike string tags,
                    // which are skipped.
                    if (xmlResourceParser.getAttributeValue(null, "name").equals("k_syncInterval")) {
                        String attributeValue = xmlResourceParser.getAttributeValue(null, "unit");
                        i.b(attributeValue, "unit");
                        TimeUnit timeUnit2;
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
                            // Any unit other than millis, seconds, minutes or hours, including a
                            // misspelled one, means days.
                            default:
                                timeUnit2 = TimeUnit.DAYS;
                                break;
                        }
                        syncUnit = timeUnit2;
                        // Advancing once moves to the tag's text, so the value must be inline with
                        // no whitespace or comment before it.
                        xmlResourceParser.next();
                        String text = xmlResourceParser.getText();
                        i.b(text, "xml.text");
                        // Non-numeric text throws NumberFormatException, which the outer catch
                        // rethrows to the caller.
                        syncInterval = Integer.parseInt(text);
                        AppLog.log("Configuration", "attNAme = k_syncInterval value = "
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
                        i.b(text, "xml.text");
                        displayName = text;
                        AppLog.log("Configuration", "attNAme = k_bdDisplayName value = " + xmlResourceParser.getText());
                    } else if (attributeName.equals("k_sensorName")) {
                        xmlResourceParser.next();
                        String text = xmlResourceParser.getText();
                        i.b(text, "xml.text");
                        sensorName = text;
                        AppLog.log("Configuration", "attNAme = k_sensorName value = " + xmlResourceParser.getText());
                    } else if (attributeName.equals("k_xApiKey")) {
                        xmlResourceParser.next();
                        String text = xmlResourceParser.getText();
                        i.b(text, "xml.text");
                        apiKey = text;
                        // The key value is masked in the log.
                        AppLog.log("Configuration", "attNAme = k_xApiKey value = ***");
                    }
                }
            }
        } catch (Throwable th) {
            // Every failure, including checked parser exceptions, propagates unwrapped.
            throw RemoteConfig.<RuntimeException>rethrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        Companion = new Factory(null);

        // A value of -1 marks that no interval has been loaded yet; syncUnit defaults to minutes.
        syncInterval = -1;
        syncUnit = TimeUnit.MINUTES;
    }

    public final Context context;

    public RemoteConfig(Context context, p.p.b.f marker) {
        this.context = context;
    }

    public static final class Factory extends SingletonHolder<RemoteConfig, Context> {
        public Factory(p.p.b.f marker) {
            super(ConfigurationFactory.factory);
        }
    }
}
