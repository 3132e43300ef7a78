package dialogs;

/** Callbacks of the app's dialogs. */
public interface DialogCallbacks {
    /** Runs when the user presses a dialog's button. */
    interface Callback {
        void onClick();
    }
}
