/*
 * Exposes thirty-nine layout resource ids as static int fields, assigned from the generated
 * R.layout class when this class initialises. LayoutInflater.inflate or setContentView turns an id
 * into a view tree. res.LayoutIds shares this simple name, so code using both must qualify one by
 * package.
 */
package resources;

/** Layout resource ids, each the id of its resource in src/main/res. */
public final class LayoutIds {
    public static int A0 = com.lanvolio.app.R.layout.a0;
    public static int B0 = com.lanvolio.app.R.layout.b0;
    public static int N = com.lanvolio.app.R.layout.n;
    public static int O = com.lanvolio.app.R.layout.o;
    /**
     * Field names follow the layout file name or a camel-case form of it, as addInfluenceRow does
     * for add_influence_row.
     */
    public static int activity_compose_frame = com.lanvolio.app.R.layout.activity_compose_frame;
    public static int activity_frame_with_toolbar = com.lanvolio.app.R.layout.activity_frame_with_toolbar;
    public static int activity_results = com.lanvolio.app.R.layout.activity_results;
    public static int activity_sleep_influence = com.lanvolio.app.R.layout.activity_sleep_influence;
    public static int addInfluenceRow = com.lanvolio.app.R.layout.add_influence_row;
    public static int card_button = com.lanvolio.app.R.layout.card_button;
    public static int checkableForm = com.lanvolio.app.R.layout.checkable_form;
    public static int constraint_text_number = com.lanvolio.app.R.layout.constraint_text_number;
    public static int guidedPhoto = com.lanvolio.app.R.layout.guided_photo;
    public static int header = com.lanvolio.app.R.layout.header;
    public static int infinite_view_pager = com.lanvolio.app.R.layout.infinite_view_pager;
    public static int influenceEditRow = com.lanvolio.app.R.layout.influence_edit_row;
    public static int item_expandable_row = com.lanvolio.app.R.layout.item_expandable_row;
    public static int item_tag_ripple = com.lanvolio.app.R.layout.item_tag_ripple;
    /**
     * Any view id that later code looks up must exist in the inflated layout, or findViewById
     * returns null.
     */
    public static int list_layout = com.lanvolio.app.R.layout.list_layout;
    public static int more_menu = com.lanvolio.app.R.layout.more_menu;
    public static int night_view = com.lanvolio.app.R.layout.night_view;
    public static int progress_web_view = com.lanvolio.app.R.layout.progress_web_view;
    /**
     * recycler and toolbar_recycler are separate layouts; inflating one does not pull in the other
     * unless its XML includes it.
     */
    public static int recycler = com.lanvolio.app.R.layout.recycler;
    public static int scrollableHorizontalSessionChart = com.lanvolio.app.R.layout.scrollable_horizontal_session_chart;
    public static int scrollableVerticalChart = com.lanvolio.app.R.layout.scrollable_vertical_chart;
    public static int searchList = com.lanvolio.app.R.layout.search_list;
    public static int settings = com.lanvolio.app.R.layout.settings;
    /**
     * Renaming a layout file renames its R.layout field, so the matching line here must change
     * with it.
     */
    public static int signInToFirebase = com.lanvolio.app.R.layout.sign_in_to_firebase;
    public static int stats_grid = com.lanvolio.app.R.layout.stats_grid;
    public static int summaryCard = com.lanvolio.app.R.layout.summary_card;
    public static int switchRow = com.lanvolio.app.R.layout.switch_row;
    public static int text_pair_row = com.lanvolio.app.R.layout.text_pair_row;
    public static int toggleRow = com.lanvolio.app.R.layout.toggle_row;
    public static int toolbar_recycler = com.lanvolio.app.R.layout.toolbar_recycler;
    public static int two_text_row = com.lanvolio.app.R.layout.two_text_row;
    public static int view_results_card = com.lanvolio.app.R.layout.view_results_card;
    public static int view_trends_summary = com.lanvolio.app.R.layout.view_trends_summary;
    public static int w0 = com.lanvolio.app.R.layout.w0;
    public static int x0 = com.lanvolio.app.R.layout.x0;
}
