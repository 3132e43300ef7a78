package res;

/** Menu resource ids, each the id of its resource in src/main/res. */
public final class MenuRes {
    public static int menu_purchase = com.lanvolio.app.R.menu.menu_purchase;
}
