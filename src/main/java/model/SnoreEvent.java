package model;

/**
 * One detected snore: times in seconds from the start of recording, intensity in dB above the
 * noise floor.
 */
public class SnoreEvent {
    public float startTime, endTime, duration;
    public float intensity, medianLevel, bandRatio, amplitude;
}
