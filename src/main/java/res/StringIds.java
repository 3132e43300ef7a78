/*
 * Exposes string ids taken from the generated R class under the same names as their entries, in
 * alphabetical order. The fields are non-final ints, so a caller reads each id at run time and
 * passes it to a string lookup to get text.
 */
package res;

/** String resource ids, each the id of its resource in src/main/res. */
public final class StringIds {
    public static int difference_summary_info_message = com.lanvolio.app.R.string.difference_summary_info_message;
    public static int difference_summary_info_title = com.lanvolio.app.R.string.difference_summary_info_title;
    public static int faqTitle = com.lanvolio.app.R.string.faqTitle;
    public static int history_summary_info_message = com.lanvolio.app.R.string.history_summary_info_message;
    public static int history_summary_info_title = com.lanvolio.app.R.string.history_summary_info_title;
    public static int no_data_title = com.lanvolio.app.R.string.no_data_title;
    public static int no_factors_data_detail = com.lanvolio.app.R.string.no_factors_data_detail;
    public static int no_remedies_data_detail = com.lanvolio.app.R.string.no_remedies_data_detail;
    public static int no_rest_rating_data_detail = com.lanvolio.app.R.string.no_rest_rating_data_detail;
    /**
     * The three date-format ids differ only in their last word; since the list is alphabetical,
     * months comes before weeks rather than in order of span.
     */
    public static int trends_date_format_days = com.lanvolio.app.R.string.trends_date_format_days;
    public static int trends_date_format_months = com.lanvolio.app.R.string.trends_date_format_months;
    public static int trends_date_format_weeks = com.lanvolio.app.R.string.trends_date_format_weeks;
}
