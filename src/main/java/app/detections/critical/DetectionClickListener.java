package app.detections.critical;

/**
 * An adapter click listener
 */
public interface DetectionClickListener {
    /**
     * Called with the detection item that matches the tapped row.
     */
    void onItemClick(CriticalItem item);
}
