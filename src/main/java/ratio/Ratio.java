/*
 * Wraps one float, fixed at construction, with no range check.
 */
package ratio;

public class Ratio {
    public final float value;

    public Ratio(float value) {
        this.value = value;
    }
}
