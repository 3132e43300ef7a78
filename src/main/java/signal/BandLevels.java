package signal;

/**
 * One frame's powers and their levels in dB.
 */
public class BandLevels {
    public float totalPower, weightedPower, lowBandPower, snoreBandPower;
    public float totalDb, weightedDb, lowBandDb, snoreBandDb;
    public float lowFrequencyLevel, highFrequencyLevel;
}
