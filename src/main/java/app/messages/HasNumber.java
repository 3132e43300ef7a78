package app.messages;

/**
 * An object that has a numeric value.
 */
public interface HasNumber {

    /**
     * Returns the numeric value of this object.
     *
     * @return The number.
     */
    int getNumber();
}
