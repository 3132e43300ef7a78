package app.messages;

public abstract class XpHolder {
    /**
     * Created once at class load and shared by every user of this field.
     */
    public static final Kf3Supplier DEFAULT_XP = new Kf3Supplier();
}
