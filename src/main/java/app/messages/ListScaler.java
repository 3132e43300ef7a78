/*
 * Asks the list for a version with capacity size times factor; for example, 4 elements with a
 * factor of 2 give 8.
 */
package app.messages;

public abstract class ListScaler {
    public static ResizableList scaleList(ResizableList list, int factor) {
        return list.withCapacity(list.size() * factor);
    }
}
