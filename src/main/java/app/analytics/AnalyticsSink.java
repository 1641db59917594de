package app.analytics;

/**
 * Implementations receive raw strings; the event keys and event names are chosen by the
 * implementation.
 */
public interface AnalyticsSink {
    /**
     * Logs when a feature is used.
     * @param feature The feature that is being used
     * @param subfeature The specific area for the feature
     * @param featuresUsed string with the values of the features used
     * @param method The method how the feature is used (e.g.: clicking a specific button or
     *               toggling a specific switch)
     * @param result Optional result of the feature
     */
    void logFeatureUsed(String feature,
                        String subfeature,
                        String featuresUsed,
                        String method,
                        String result);

    /**
     * Log a user interaction that toggled the state of a setting
     * @param name Setting key/name
     * @param enable Has the setting been enabled?
     * @param source String to describe where the toggle occurred
     */
    void logToggle(String name, boolean enable, String source);
}
