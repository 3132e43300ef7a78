/*
 * Builds a snore detection handler. The audio source, listener, config and callback are bundled
 * into one DetectionContext, and that same context instance goes both to a new DetectionProcessor
 * and to the handler. The number 45 is passed to the handler unchanged.
 */
package com.lanvolio.audio.detection;

import com.lanvolio.audio.detection.context.DetectionContext;
import com.lanvolio.audio.detection.handler.SnoreDetectionHandler;
import com.lanvolio.audio.detection.handler.SnoreDetectionHandlerImpl;
import com.lanvolio.audio.detection.processor.DetectionProcessor;

public class SnoreDetectionHandlerFactory implements HandlerFactory {

    @Override
    public SnoreDetectionHandler createHandler(DetectionConfig detectionConfig, DetectionListener detectionListener, AudioSource audioSource, DetectionCallback detectionCallback) {
        DetectionContext context = new DetectionContext(audioSource, detectionListener, detectionConfig, detectionCallback);

        return new SnoreDetectionHandlerImpl(new DetectionProcessor(detectionConfig, context), context, 45);
    }

}
