package model;

/**
 * What the detector measured over a whole recording.
 */
public class FrameStats {
    public float startTime;
    public float baselineLevel, highLevel, lowLevel, minLevel, maxLevel, meanLevel;
    public int rejectedCount;
    public float noiseFloorDb;
    public double noiseFloor;
    public int frameTotal, silentFrames, snoreFrames, mildFrames, loudFrames, epicFrames, clippedFrames, droppedFrames;
}
