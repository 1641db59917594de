package app.detections.critical;

/**
 * Provides the number of detections shown as critical.
 */
public interface ScanModeSource {
   /**
    * DetectionsBuilder calls this with true and treats the result as the number of leading
    * critical items.
    */
   int countFor(boolean isScanMandatory);
}
