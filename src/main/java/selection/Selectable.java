package selection;

/**
 * An item that can be selected in a list. Checked is the same state as selected.
 */
public interface Selectable {
    boolean isSelected();

    void setSelected(boolean selected);

    default boolean isChecked() {
        return isSelected();
    }

    default void setChecked(boolean checked) {
        setSelected(checked);
    }
}
