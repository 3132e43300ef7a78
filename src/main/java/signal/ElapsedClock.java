package signal;

/**
 * Noise floor of a dB level over time: it follows a quieter level at once and creeps up towards a
 * louder one (by rise of the gap each frame), so short loud sounds hardly move it.
 */
public class ElapsedClock {
    public double rise = 0.002;
    public double level;
    public boolean started;

    public void add(double db) {
        if (!started || db < level) {
            level = db;
            started = true;
        } else {
            level += (db - level) * rise;
        }
    }

    public double value() {
        return level;
    }
}
