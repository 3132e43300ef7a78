/*
 * Feeds a RecyclerView a flat list that mixes month header items with session rows, and supplies
 * the sticky-header callbacks for that same list. View type 0 is a session row bound through
 * ViewSessionHolder; every other item is a header bound through DateHeaderHolder. Stable ids come
 * from the session id or the header date in milliseconds. Selection state lives on each
 * SessionListItem and is changed through setSelected, clearSelection and removeSessions, each of
 * which notifies the RecyclerView. Mini charts are requested from the SessionListLoader only once
 * the row's image view is laid out.
 */
package com.lanvolio.app.ui.results.list;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.AppServices;
import com.lanvolio.app.R;
import com.lanvolio.app.data.AppSettings;
import com.lanvolio.app.data.DisplayPreferences;
import com.lanvolio.app.data.SleepInfluence2;
import com.lanvolio.app.data.SleepSession;
import com.lanvolio.app.premium.PremiumManager;
import com.lanvolio.app.service.DataService;
import com.lanvolio.service.Logger;
import com.lanvolio.app.ui.base.listener.ItemClickListener;
import com.lanvolio.app.ui.calvilor.data.MatchedRemedy;
import com.lanvolio.app.ui.results.details.SleepInfluenceCaterpillar;
import com.lanvolio.app.ui.results.details.sleepinfluence.SleepInfluenceHelper;
import com.lanvolio.app.ui.views.SwipeableRecyclerView;
import com.lanvolio.app.ui.views.reports.ScorePieChart;
import com.lanvolio.app.util.TimeFormatter;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SessionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter {
  private static final String TAG = "SessionListAdapter";

  private final Context context;
  private final ItemClickListener clickListener;
  private final DataService dataService;
  private final SessionListLoader loader;
  private final List<MatchedRemedy> remedies;
  private final PremiumManager premiumManager;
  /**
   * Used to pick each session's display calendar; replaced through setFilter.
   */
  private DisplayPreferences filter;
  /**
   * Never null: a null list from the constructor or setItems becomes Collections.emptyList().
   */
  private List<ListItem> items;
  /**
   * Shared by every row, so its time zone is set again before each use.
   */
  private final SimpleDateFormat dateFormat;
  private final SimpleDateFormat monthFormat;
  /**
   * Bold font loaded once here and applied to both labels of every header holder.
   */
  private final Typeface typeface;
  private final AppSettings settings;

  public SessionListAdapter(
      Context context,
      List<ListItem> items,
      ItemClickListener clickListener,
      SessionListLoader loader,
      DataService dataService,
      DisplayPreferences filter,
      List<MatchedRemedy> remedies,
      PremiumManager premiumManager) {
    this.context = context;
    settings = AppServices.getSettings(context);
    this.items = items == null ? Collections.emptyList() : items;
    this.clickListener = clickListener;
    this.dataService = dataService;
    this.loader = loader;
    this.filter = filter;
    this.remedies = remedies;
    this.premiumManager = premiumManager;
    // A short weekday followed by a two-digit day of the month, in the device locale.
    this.dateFormat = new SimpleDateFormat("EEE dd", Locale.getDefault());
    // Full month name and four-digit year, used by both the header rows and the sticky header.
    this.monthFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
    this.typeface = TypefaceUtils.load(context.getAssets(), context.getString(R.string.font_bold));
    // Stable ids let the RecyclerView keep item identity across notifyDataSetChanged; getItemId
    // must give each item a distinct id for this to hold.
    setHasStableIds(true);
  }

  /**
   * Builds the same month label and count as bindHeader, but for a header that scrolls as part of
   * the list.
   */
  private void bindDateHeader(DateHeaderHolder holder, int position) {
    DateHeaderItem item = (DateHeaderItem) items.get(position);
    // Formatting in the calendar's own zone keeps the month label from shifting when the instant
    // lies near a month boundary in another zone.
    monthFormat.setTimeZone(item.getMonthCalendar().getTimeZone());
    holder.dateText.setText(monthFormat.format(item.getMonthCalendar().getTime()));

    // sessionCount is passed twice: once to choose the plural form and once as the number that
    // fills the format.
    String numberOfSessions = holder.countText.getContext().getResources().getQuantityString(
        R.plurals._0025d_SESSIONS, item.sessionCount, item.sessionCount
    );
    holder.countText.setText(numberOfSessions);
  }

  /**
   * Rebinds every part of a recycled row, so each branch below sets its view in both cases instead
   * of leaving values from the previous session.
   */
  private void bindSessionRow(ViewSessionHolder holder, int position) {
    SessionListItem item = (SessionListItem) items.get(position);
    SleepSession session = item.session;

    // The date depends on the current filter, so a filter change shows up only when the row is
    // bound again.
    Calendar sessionDate = session.getDisplayCalendar(filter);
    dateFormat.setTimeZone(sessionDate.getTimeZone());
    holder.dateTextView.setText(dateFormat.format(sessionDate.getTime()));

    String hours = context.getString(R.string.HOURS);
    String minutes = context.getString(R.string.MINS);

    holder.scorePieChart.setMaxTextSize(
        context.getResources().getDimensionPixelSize(R.dimen.text_size_large)
    );
    holder.timeTextView.setText(
        TimeFormatter.formatDuration(session.getDuration(), hours, minutes)
    );
    holder.scorePieChart.setPercentageValues(
        session.lightPercent,
        session.loudPercent,
        session.epicPercent
    );
    holder.scorePieChart.setScoreText(session.getSnoreScore());
    // If applying the score parameters throws, the row keeps the score text and percentages
    // already set and the failure is only logged.
    try {
      holder.scorePieChart.setSessionCalculationParameters(
          session.getSnoreScore(),
          dataService.getScoreParameters()
      );
    } catch (Exception e) {
      Logger.error(TAG, "Exception: " + e.getCause());
      Logger.error(TAG, "SnoreScore: " + session.getSnoreScore());
      // Reading the parameters again may throw too, so this logging has its own catch and binding
      // continues either way.
      try {
        Logger.error(TAG, "AverageSnoreScore: " + dataService.getScoreParameters().getAverageSnoreScore());
        Logger.error(TAG, "QuadraticA: " + dataService.getScoreParameters().getSnoreScoreQuadraticA());
        Logger.error(TAG, "QuadraticB: " + dataService.getScoreParameters().getSnoreScoreQuadraticB());
      } catch (Exception parametersException) {
        Logger.error(TAG, "Score parameters unavailable: " + parametersException);
      }
    }

    // remove the bitmap for old position
    holder.barChart.setImageDrawable(null);
    // The chart is requested on the next layout of the image view rather than now; the listener
    // removes itself first, so one bind starts at most one load.
    holder.barChart.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(
          View view,
          int i,
          int i1,
          int i2,
          int i3,
          int i4,
          int i5,
          int i6,
          int i7) {
        holder.barChart.removeOnLayoutChangeListener(this);
        // A chart the loader already holds is shown directly; only otherwise is loadChart called
        // for this view.
        if (!loader.showCachedChart(session, holder.barChart)) {
          loader.loadChart(session, holder.barChart);
        }
      }
    });
    // Marks the view so the next layout pass lays it out even when its size is unchanged, which
    // makes the listener above fire.
    holder.barChart.forceLayout();

    if (item.selected) { // selected
      holder.selectionIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.selectedBackground));
    } else { // not selected
      holder.selectionIndicator.setBackground(null);
    }

    // Influence badges are rebuilt on every bind from the session, the settings and the remedies
    // list, with null as the third argument.
    List<com.lanvolio.app.data.SleepInfluence2> influences = SleepInfluenceHelper.buildCaterpillarItems(session,
        SleepInfluenceHelper.getInfluences(session, settings),
        null, this.remedies);
    holder.caterpillar.setItems(influences);

    // INVISIBLE keeps the cover's space in the layout, unlike GONE, so switching lock state does
    // not reflow the row.
    if (item.locked) { // Should be purchased
      holder.purchaseCover.setVisibility(View.VISIBLE);
    } else { // Shouldn't be purchased
      holder.purchaseCover.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Calculates the height of the recycler view in pixels, based on the number of rows and dimensions specific to
   * our layout.
   *
   * @param rows       the number of elements in the RecyclerView
   * @param itemHeight the dimension resource of the height of one row
   * @return the height of the view in pixels
   */
  private int calculateRowHeight(Context context, int rows, int itemHeight) {
    Resources resources = context.getResources();
    double density = getDensity(context);

    int height = 0;
    height += (int) (((double) rows + 0.2) * (resources.getDimension(itemHeight) + density + 1));

    return height;
  }

  private double getDensity(Context context) {
    return context.getResources().getDisplayMetrics().density;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // getItemViewType returns only 0 or 1, so every other value here means a header.
    if (viewType == 0) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.session_list_row, parent, false);
      return new ViewSessionHolder(view);
    } else {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_list_header, parent, false);
      return new DateHeaderHolder(view);
    }
  }

  /**
   * getRowCount counts headers as well as sessions, so the height covers every list item; the new
   * height is only stored in the layout params and takes effect at the next layout.
   */
  public void updateRowHeight(Context context, RecyclerView view) {
    int height = calculateRowHeight(context, getRowCount(), R.dimen.session_list_item_height);
    view.getLayoutParams().height = height;
  }

  /**
   * Header items have no selection flag and are skipped; all rows are then rebound so no highlight
   * stays behind.
   */
  public void clearSelection() {
    for (ListItem item : items) {
      if (item instanceof SessionListItem) {
        ((SessionListItem) item).selected = false;
      }
    }
    notifyDataSetChanged();
  }

  public int getRowCount() {
    return items.size();
  }

  /**
   * Removes every item equal to one in sessions and reports each removal at the index the item had
   * at that moment; positionRemoved grows only for kept items, so after a removal the next item
   * takes over that index. Example: removing the items at 1 and 2 from four items notifies
   * position 1 twice.
   */
  public void removeSessions(List<SessionListItem> sessions) {
    Iterator<ListItem> iterator = items.iterator();
    int positionRemoved = 0;

    while (iterator.hasNext()) {
      ListItem item = iterator.next();
      boolean isRemoved = false;
      for (ListItem selectedItem : sessions) {
        if (selectedItem.equals(item)) {
          iterator.remove();
          notifyItemRemoved(positionRemoved);
          isRemoved = true;
          break;
        }
      }
      if (!isRemoved) positionRemoved++;
    }
  }

  /**
   * Only the first equal item is changed and only its row is rebound; an item not in the list
   * changes nothing.
   */
  public void setSelected(SessionListItem sessionItem, boolean isSelected) {
    for (int i = 0; i < items.size(); i++) {
      ListItem currItem = items.get(i);
      if (currItem.equals(sessionItem)) {
        ((SessionListItem) currItem).selected = isSelected;
        notifyItemChanged(i);
        break;
      }
    }
  }

  /**
   * Sends no notification, so visible rows keep their old dates until they are bound again.
   */
  public void setFilter(DisplayPreferences filter) {
    this.filter = filter;
  }

  /**
   * Keeps a reference to the given list, so later removeSessions calls remove from that same list.
   */
  public void setItems(List<ListItem> items) {
    this.items = items == null ? Collections.emptyList() : items;
    notifyDataSetChanged();
  }

  /**
   * Negative positions, such as -1 for no position, count as non-headers instead of indexing the
   * list.
   */
  @Override public boolean isHeader(int position) {
    if (position < 0) return false;
    return items.get(position) instanceof DateHeaderItem;
  }

  @Override public int getHeaderLayout(int headerPosition) {
    return R.layout.item_list_header;
  }

  /**
   * headerPosition must point at a DateHeaderItem, or the cast throws; the labels are found by id
   * in the header view passed in.
   */
  @Override public void bindHeader(View header, int headerPosition) {
    DateHeaderItem item = (DateHeaderItem) items.get(headerPosition);
    TextView dateText = (TextView) header.findViewById(R.id.dateTextView);
    monthFormat.setTimeZone(item.getMonthCalendar().getTimeZone());
    dateText.setText(monthFormat.format(item.getMonthCalendar().getTime()));

    TextView countLabel = (TextView) header.findViewById(R.id.countLabel);
    String numberOfSessions = header.getContext().getResources().getQuantityString(
        R.plurals._0025d_SESSIONS, item.sessionCount, item.sessionCount
    );
    countLabel.setText(numberOfSessions);
  }

  @Override
  public int findHeaderPosition(int itemPosition) {
    int headerPosition = itemPosition;
    while (true) {
      if (isHeader(headerPosition)) {
        break;
      }
      headerPosition--;
      if (headerPosition < 0) {
        headerPosition = 0;
        break;
      }
    }
    return headerPosition;
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override
  public long getItemId(int position) {
    ListItem item = items.get(position);
    if (item instanceof SessionListItem) {
      return ((SessionListItem) item).session.id;
    }
    return ((DateHeaderItem) items.get(position)).date.getTimeInMillis();
  }

  @Override
  public int getItemViewType(int position) {
    ListItem item = items.get(position);

    if (item instanceof SessionListItem) {
      return 0;
    }

    return 1;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (getItemViewType(position) == 0) {
      bindSessionRow((ViewSessionHolder) holder, position);
    } else {
      bindDateHeader((DateHeaderHolder) holder, position);
    }
  }

  /**
   * Show a header that displays the date relevant to the overlying group of sessions.
   */
  private class DateHeaderHolder extends RecyclerView.ViewHolder {
    private final TextView dateText;
    private final TextView countText;

    public DateHeaderHolder(View view) {
      super(view);
      dateText = (TextView) view.findViewById(R.id.dateTextView);
      // Reuses the typeface the adapter loaded once, instead of loading the font per header.
      dateText.setTypeface(typeface);
      countText = (TextView) view.findViewById(R.id.countLabel);
      countText.setTypeface(typeface);
    }
  }

  /**
   * Holds one session row's views and passes clicks and long clicks on the row to the adapter's
   * ItemClickListener.
   */
  public class ViewSessionHolder extends RecyclerView.ViewHolder implements
      View.OnClickListener, View.OnLongClickListener, SwipeableRecyclerView.SwipeListener {
    @BindView(R.id.sessionListContainer) ViewGroup container;
    @BindView(R.id.mini_chart) ImageView barChart;
    @BindView(R.id.selectionIndicator) View selectionIndicator;
    @BindView(R.id.session_list_item_date) TextView dateTextView;
    @BindView(R.id.session_list_item_time) TextView timeTextView;
    @BindView(R.id.session_list_item_pie_chart) ScorePieChart scorePieChart;
    @BindView(R.id.badge_list) SleepInfluenceCaterpillar caterpillar;
    @BindView(R.id.purchase_cover) ViewGroup purchaseCover;
    @BindView(R.id.upgradeButton) TextView upgradeButton;

    private ViewSessionHolder(View view) {
      super(view);
      // Must come before the lines below, which read dateTextView and upgradeButton.
      ButterKnife.bind(this, view);
      view.setOnClickListener(this);
      view.setOnLongClickListener(this);

      String boldFont = context.getString(R.string.font_bold);
      Typeface bold = TypefaceUtils.load(context.getAssets(), boldFont);
      dateTextView.setTypeface(bold);

      // The button text is picked once when the holder is created, so a later change in trial
      // availability shows only in newly created holders.
      if (premiumManager.isTrialAvailable()) {
        upgradeButton.setText(R.string.TRY_FOR_FREE);
      } else {
        upgradeButton.setText(R.string.UPGRADE);
      }
    }

    @Override public void onClick(View v) {
      // The click is dropped unless the index is below the current list size, which covers rows
      // whose items were removed after binding.
      if (n() < items.size()) {
        clickListener.onItemClick(v, items.get(n()));
      }
    }

    @Override public boolean onLongClick(View v) {
      if (n() < items.size()) {
        clickListener.onItemLongClick(v, items.get(n()));
      }
      // Returning true consumes the long press, so no regular click follows it.
      return true;
    }

  }
}
