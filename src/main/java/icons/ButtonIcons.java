package icons;

/** Drawable resource ids of the answer buttons' icons, each the id of its resource in src/main/res. */
public final class ButtonIcons {
    public static int sleeping_position_front = com.lanvolio.app.R.drawable.sleeping_position_front;
    public static int sleeping_position_back = com.lanvolio.app.R.drawable.sleeping_position_back;
    public static int sleeping_position_side = com.lanvolio.app.R.drawable.sleeping_position_side;
}
