package app.session;

/**
 * A session's chart points as Firestore stores them (gzipped JSON): each field holds one value per
 * point, space separated. Older records carry times (seconds from the session start) in place of
 * timestampSeconds.
 */
public class BreathSample {
  public String intensities;
  public String times;
  public String timestampSeconds;
  public String durations;
  public String percentages;
  public String respiratoryRates;
  public String breathFlowTypes;
  public String breathFlowEnds;
}
