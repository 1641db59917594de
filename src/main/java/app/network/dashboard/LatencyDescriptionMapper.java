/*
 * Picks the latency card's description string id from the number of minutes since the last check.
 */
package app.network.dashboard;

import androidx.arch.core.util.Function;

import com.lantavia.yonly.R;

public final class LatencyDescriptionMapper<I, O> implements Function {
    public static final LatencyDescriptionMapper instance = new LatencyDescriptionMapper<>();

    @Override
    public Object apply(Object o) {
        Long minutes = (Long) o;
        Integer descriptionId;
        // Example: 0 gives the "now" string and 1 gives the singular string, while null, negative
        // values and any larger count fall through to the general string.
        if (minutes != null && minutes.longValue() == 0) {
            descriptionId = Integer.valueOf(R.string.text_network_latency_card_description_now);
        } else if (minutes != null && minutes.longValue() == 1) {
            descriptionId = Integer.valueOf(R.string.text_network_latency_card_description_one);
        } else {
            descriptionId = Integer.valueOf(R.string.text_network_latency_card_description);
        }
        return descriptionId;
    }
}
