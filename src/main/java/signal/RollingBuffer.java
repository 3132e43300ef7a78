package signal;

/**
 * Mean of the last capacity values added; fewer are averaged until it has filled.
 */
public class RollingBuffer {
    public final float[] values;
    public int count;
    public int next;
    public float sum;
    public float average;

    public RollingBuffer(int capacity) {
        values = new float[Math.max(capacity, 1)];
    }

    public void add(float value) {
        if (count == values.length) {
            sum -= values[next];
        } else {
            count++;
        }
        values[next] = value;
        sum += value;
        next = (next + 1) % values.length;
        average = sum / count;
    }
}
