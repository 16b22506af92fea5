package detector;

import app.core.TaggedDispatcher;

/**
 * Receives a detector's results (Mobile Vision's Detector.Processor, renamed).
 */
public interface DetectionProcessor {
    void release();

    void receiveDetections(TaggedDispatcher detections);
}
