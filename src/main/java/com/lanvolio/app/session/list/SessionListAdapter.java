/*
 * Feeds a RecyclerView from one flat list of SessionListItem entries that mixes header rows with
 * session rows. getItemViewType returns 0 for session entries and 1 for anything else, and
 * onCreateViewHolder and onBindViewHolder branch on that value. A session row shows the start day,
 * the duration, a score pie chart filled from ScoreCalculator, a bar chart keyed by session id and
 * drawn with the given Picasso, remedy and factor icon badges, and a purchase cover. The list is
 * replaced with setSessions or grown with addItem, and the adapter can also size the RecyclerView
 * to fit all entries.
 */
package com.lanvolio.app.session.list;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;
import com.lanvolio.app.LanvolioApplication;
import com.lanvolio.app.service.ScoreCalculator;
import com.lanvolio.app.ui.views.SwipeableRecyclerView;
import com.lanvolio.app.ui.views.reports.BarChart;
import com.lanvolio.app.ui.views.reports.RemediesFactorsBadgeList;
import com.lanvolio.app.ui.views.reports.ScorePieChart;
import com.lanvolio.app.util.DurationFormatter;
import com.lanvolio.app.util.image.BlurUtils;
import com.lanvolio.data.InfluenceManager;
import com.lanvolio.data.Session;
import com.lanvolio.service.Logger;
import com.lanvolio.service.UserSettings;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SessionListAdapter extends com.lanvolio.app.ui.base.list.BaseListAdapter {
    private static final String TAG = SessionListAdapter.class.getSimpleName();

    private final Context context;
    private final UserSettings sessionManager;
    private final InfluenceManager remedyFactorManager;
    private final com.lanvolio.app.ui.base.list.OnItemSelectedListener listener;
    private final Picasso picasso;
    /**
     * The day format is shared by all rows, and bindSession resets its time zone on every bind.
     */
    private final SimpleDateFormat dayFormat;
    private final SimpleDateFormat monthFormat;
    /**
     * Never null. The constructor and setSessions both replace a null list with an empty one.
     */
    private List<SessionListItem> sessions;
    /**
     * Holds the results of its last calculate call, so bindSession must read the intensities right
     * after calculating for the same session.
     */
    private ScoreCalculator scoreCalculator;

    public SessionListAdapter(Context context, List<SessionListItem> sessions, com.lanvolio.app.ui.base.list.OnItemSelectedListener listener, Picasso picasso) {
        this.context = context;
        this.sessionManager = LanvolioApplication.getUserSettings(context);
        this.remedyFactorManager = LanvolioApplication.getInfluenceManager(context);
        this.sessions = (sessions == null) ? new ArrayList<SessionListItem>() : sessions;

        this.listener = listener;
        this.picasso = picasso;

        this.dayFormat = new SimpleDateFormat("EEE dd", Locale.getDefault());
        this.monthFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());

        this.scoreCalculator = new ScoreCalculator();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Type 0 gets a session row. Any other type gets a header row.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.session_list_row, parent, false);
            holder = new ViewSessionHolder(view);
        } else { // header
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.session_list_header, parent, false);
            holder = new HeaderViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder cast below has to agree with the type derived from the item at this position.
        // A mismatch throws ClassCastException.
        int viewType = getItemViewType(position);

        if (viewType == 0) { // item
            ViewSessionHolder holder = (ViewSessionHolder) viewHolder;
            bindSession(holder, position);
        } else {
            HeaderViewHolder header = (HeaderViewHolder) viewHolder;
            bindHeader(header, position);
        }
    }

    private void bindHeader(HeaderViewHolder viewHolder, int position) {
        // Any non-session entry is cast to SessionListItemHeader, because getItemViewType puts
        // every other entry in type 1.
        SessionListItemHeader header = (SessionListItemHeader) sessions.get(position);
        viewHolder.dateText.setText(monthFormat.format(header.getDate()));

        Resources resources = viewHolder.sessionsText.getContext().getResources();
        // The count both picks the plural form and fills the number into it, so a count of 1 uses
        // the singular form and 5 uses the plural.
        String text = resources.getQuantityString(R.plurals.sessions, header.sessionCount, header.sessionCount);
        viewHolder.sessionsText.setText(text);
    }

    private void bindSession(ViewSessionHolder viewHolder, int position) {
        SessionListItemSession se = (SessionListItemSession) sessions.get(position);
        Session session = se.session;

        // day
        Calendar calendar = session.getStartCalendar();
        // Set on every bind because the formatter is shared and each session's calendar may carry
        // its own time zone. Without this, the day would follow whichever zone the previously
        // bound row left behind.
        dayFormat.setTimeZone(calendar.getTimeZone());
        viewHolder.dateTextView.setText(dayFormat.format(calendar.getTime()));

        // duration
        String hour = context.getString(R.string.hour_suffix);
        String min = context.getString(R.string.min_suffix);
        viewHolder.timeTextView.setText(DurationFormatter.format(session.duration, hour, min));

        // Score breakdown of session
        scoreCalculator.calculate(session);
        viewHolder.scorePieChart.setMaxValue(1.0f);
        viewHolder.scorePieChart.setValues(
                scoreCalculator.getLowIntensity(),
                scoreCalculator.getMediumIntensity(),
                scoreCalculator.getHighIntensity()
        );

        // Locale.US with %.0f rounds to a whole number with plain digits, so a score of 72.6 shows
        // as "73" whatever the device locale.
        String score = String.format(Locale.US, "%.0f", session.getScore());
        viewHolder.scorePieChart.setScore(score);

        // Main Chart
        viewHolder.barChart.setPicasso(picasso);
        viewHolder.barChart.setSessionId(session.id);
        viewHolder.barChart.requestLayout();

        viewHolder.remediesFactorsBadgeList.setRemedyIcons(loadRemedyIcons(session));
        viewHolder.remediesFactorsBadgeList.setFactorIcons(loadFactorIcons(session));

        // Both branches set visibility, because holders are recycled and would otherwise keep the
        // cover from an earlier session. INVISIBLE keeps the cover's space in the layout.
        if (se.requiresPurchase) { // need to purchase
            viewHolder.purchaseCover.setVisibility(View.VISIBLE);
        } else {
            viewHolder.purchaseCover.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds one bitmap per remedy id, in the same order. If the lookup throws for any reason, the
     * id gets ic_remedy_custom and a warning is logged, so one bad id does not break the row. No
     * remedy ids gives an empty list.
     */
    private List<Bitmap> loadRemedyIcons(Session session) {
        List<Bitmap> icons = new ArrayList<>();

        for (String remedyId : session.remedyIds) {
            int icon;
            try {
                icon = this.remedyFactorManager.getRemedy(remedyId).icon.drawableId;
            } catch (Throwable throwable) {
                Logger.warn(TAG, "Failed to load icon for " + remedyId);
                icon = R.drawable.ic_remedy_custom;
            }

            icons.add(BlurUtils.loadBitmap(context, icon));
        }

        return icons;
    }

    /**
     * Same as loadRemedyIcons, but over factor ids, with ic_factor_custom as the fallback icon.
     */
    private List<Bitmap> loadFactorIcons(Session session) {
        List<Bitmap> icons = new ArrayList<>();

        for (String factorId : session.factorIds) {
            int icon;
            try {
                icon = this.remedyFactorManager.getFactor(factorId).icon.drawableId;
            } catch (Throwable throwable) {
                Logger.warn(TAG, "Failed to load icon for " + factorId);
                icon = R.drawable.ic_factor_custom;
            }

            icons.add(BlurUtils.loadBitmap(context, icon));
        }

        return icons;
    }

    @Override
    public int getItemViewType(int position) {
        // Only SessionListItemSession entries are type 0. Every other entry is type 1.
        return (sessions.get(position) instanceof SessionListItemSession) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public List<?> getItems() {
        return sessions;
    }

    /**
     * Inserts only SessionListItem objects and returns false for anything else, leaving the list
     * unchanged.
     */
    @Override
    public boolean addItem(int position, Object o) {
        if (o instanceof SessionListItem) {
            // The position is clamped to 0..size. With 4 entries, position 10 appends at index 4
            // and position -3 inserts at index 0.
            if (position >= sessions.size()) position = sessions.size();
            if (position < 0) position = 0;
            this.sessions.add(position, (SessionListItem) o);
            d(position);

            return true;
        }
        return false;
    }

    /**
     * Counts every entry, header rows included, so the computed list height also makes room for
     * headers.
     */
    public int getSessionCount() {
        return sessions.size();
    }

    public void setSessions(List<SessionListItem> sessions) {
        this.sessions = (sessions == null) ? new ArrayList<SessionListItem>() : sessions;
        notifyDataSetChanged();
    }

    @Override
    public void setItemHeight(Context context, RecyclerView recyclerView) {
        // Writes the height straight into the layout params, using the row dimension for every
        // entry. The formula is explained at calculateListHeight.
        recyclerView.getLayoutParams().height = calculateListHeight(context, getSessionCount(), R.dimen.session_list_item_height);
    }

    /**
     * Affects only rows bound after this call. Rows already on screen keep their values until they
     * are bound again.
     */
    public void setScoreCalculator(ScoreCalculator scoreCalculator) {
        this.scoreCalculator = scoreCalculator;
    }

    /**
     * Each row counts as its dimension in pixels plus density plus 1, for the items and a fifth of a
     * row more. For example, 100 px rows at density 2.0 with 3 items give (100 + 2 + 1) * 3.2 =
     * 329.6. The compound assignment truncates the result to int, 329.
     */
    private int calculateListHeight(Context context, int itemCount, int id) {
        int height = 0;
        Resources resources = context.getResources();

        double density = getDensity(context);


        double itemCountWithBump = (double) itemCount + 0.2;

        float heightInPixels = resources.getDimension(id);

        height += ((double) heightInPixels + density + 1) * (itemCountWithBump);

        return height;
    }

    private double getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Header rows find their two text views with findViewById, without ButterKnife, and no click
     * listener is set on them.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView dateText;
        private final TextView sessionsText;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            dateText = (TextView) itemView.findViewById(R.id.dateTextView);
            sessionsText = (TextView) itemView.findViewById(R.id.sessionsTextView);
        }
    }

    /**
     * A session row. Its fields are filled by ButterKnife.bind in the constructor, and the whole
     * row view is the click target.
     */
    public class ViewSessionHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SwipeableRecyclerView.Swipeable {

        @BindView(R.id.session_list_item_date)
        TextView dateTextView;

        @BindView(R.id.session_list_item_time)
        TextView timeTextView;

        @BindView(R.id.session_list_item_pie_chart)
        ScorePieChart scorePieChart;

        @BindView(R.id.mini_chart)
        BarChart barChart;

        @BindView(R.id.badge_list)
        RemediesFactorsBadgeList remediesFactorsBadgeList;

        @BindView(R.id.purchase_cover)
        FrameLayout purchaseCover;

        /**
         * Created only from onCreateViewHolder. The fields are null until bind runs, so binding
         * has to happen before bindSession touches them.
         */
        private ViewSessionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The entry is read from the current sessions list when the click happens, not
            // captured at bind time.
            int position = this.d();
            listener.onItemSelected(v, sessions.get(position));
        }

    }

}
