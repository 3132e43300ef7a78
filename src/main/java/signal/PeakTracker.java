package signal;

/**
 * The highest value added so far; 0 until a value is added.
 */
public class PeakTracker {
    public float peak;
    public boolean empty = true;

    public void add(float value) {
        if (empty || value > peak) {
            peak = value;
        }
        empty = false;
    }
}
