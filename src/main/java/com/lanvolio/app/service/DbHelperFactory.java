package com.lanvolio.app.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.lanvolio.app.data.ChartPointSeries;
import com.lanvolio.app.data.Entity;
import com.lanvolio.app.data.Session2;
import com.lanvolio.app.data.SnoreDatabaseHelper;
import com.lanvolio.app.deserializer.ExampleDataParser;
import com.lanvolio.app.usecase.DemoDataLoader;

import org.threeten.bp.LocalDate;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import org.threeten.bp.temporal.ChronoUnit;

import app.resources4.RawResIds;

/**
 * We have three sqlite databases:
 * <ul>
 * <li>mainHelper with user data</li>
 * <li>demoHelper with the DEMO sessions we show for first time users</li>
 * <li>trendsHelper with demo sessions shifted so that they end in the current month</li>
 * </ul>
 */
public class DbHelperFactory {

    public final Context context;

    public final DemoDataLoader useCase;

    public SnoreDatabaseHelper mainHelper;

    public SnoreDatabaseHelper trendsHelper;

    public SnoreDatabaseHelper demoHelper;

    public DbHelperFactory(Context context, DemoDataLoader useCase) {
        this.context = context;
        this.useCase = useCase;
    }

    @NonNull
    public final SnoreDatabaseHelper createMainHelper() {
        return new SnoreDatabaseHelper(context, "lanvolio.db", Entity.DataSource.DATA, null, true);
    }

    public final SnoreDatabaseHelper createDemoHelper() {
        final String dbName = "lanvolio-demo.db";
        SnoreDatabaseHelper helper = new SnoreDatabaseHelper(context, dbName, Entity.DataSource.EXAMPLE_DATA, null, false);
        populateDatabase(helper);
        return helper;
    }

    /**
     * Unlike the demo database, this one is filled through the creation callback rather than by
     * populateDatabase.
     */
    public final SnoreDatabaseHelper createTrendsHelper() {
        final String dbPath = "lanvolio-demo-trends-2.db";

        return new SnoreDatabaseHelper(context, dbPath, Entity.DataSource.EXAMPLE_DATA,
                (helper, database) -> onTrendsHelperCreated(helper, database), false);
    }

    /**
     * Creates all three helpers together on the first call only, keyed on mainHelper being null.
     * mainHelper must be assigned before the trends helper is created, because the trends fill
     * passes mainHelper to the example parser.
     */
    public final void ensureHelpers() {
        if (mainHelper == null) {
            mainHelper = createMainHelper();

            demoHelper = createDemoHelper();

            int demoCount = demoHelper.getSessionCount();
            timber.log.Timber.tag("DbHelperFactory").i("Demo helper session count = " + demoCount);

            trendsHelper = createTrendsHelper();
            int count = trendsHelper.getSessionCount();
            timber.log.Timber.tag("DbHelperFactory").i("Trends helper session count = " + count);
        }
    }

    /**
     * Any Throwable is logged and swallowed, so the demo helper is still returned, possibly with
     * no sessions.
     */
    public final void populateDatabase(SnoreDatabaseHelper helper) {
        try {
            useCase.populateDatabase(helper);
        } catch (Throwable t) {
            timber.log.Timber.tag("DbHelperFactory").e(t, "Failed to fill example session data");
        }
    }

    public final void fillTrendsData(SQLiteDatabase db) {
        // Trends data is written only into an empty database. An existing trends file keeps its
        // old dates and is never shifted again.
        boolean haveData = SnoreDatabaseHelper.countSessions(db) > 0;
        if (haveData) {
            // do not override existing trends data
            return;
        }
        try {
            // load example session data
            List<ChartPointSeries> data = ExampleDataParser.loadSessionsFromRaw(context, RawResIds.exampleTrendsData, mainHelper);
            // find oldest session
            ChartPointSeries oldest = data.get(data.size() - 1);
            Calendar oldestDate = oldest.getSession().getNightCalendar(); // date in session
            oldestDate.set(Calendar.DATE, 1);
            oldestDate.set(Calendar.HOUR_OF_DAY, 1);

            // Note: we calculate the time difference between the oldest session - set to the 1st of the month @ 1am and current 1st of the month @ 2am,
            // so we get an exact match - we loose a bit of granularity but this is not important and we get exact matching dates
            LocalDate oldDate = LocalDate.of(oldestDate.get(Calendar.YEAR),
                oldestDate.get(Calendar.MONTH) + 1, oldestDate.get(Calendar.DAY_OF_MONTH));
            // Calendar.MONTH is zero-based, hence the +1 above and below. Only year, month and day
            // reach the between calculation, and both days are 1, so the result is a whole number
            // of months.
            Calendar now = Calendar.getInstance();
            now.set(Calendar.DATE, 1);
            now.set(Calendar.HOUR_OF_DAY, 2);
            LocalDate newDate = LocalDate.of(now.get(Calendar.YEAR),
                now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
            // For example, if the oldest session is in March 2021 and today is in October 2023,
            // timeDiff is 31, which moves the oldest session into the current month.
            int timeDiff = (int) ChronoUnit.MONTHS.between(oldDate, newDate);

            for (ChartPointSeries cps : data) {
                Session2 session = cps.getSession();
                Calendar endTimeCal = Calendar.getInstance();
                endTimeCal.setTimeInMillis(session.startTime); // start time, end is derived from it
                // Calendar.add clamps to the end of a shorter month, so 31 January plus one month
                // becomes 28 or 29 February. The end is taken from the shifted start plus the
                // original session length, so it stays after the start.
                endTimeCal.add(Calendar.MONTH, timeDiff);
                endTimeCal.setTimeInMillis(endTimeCal.getTimeInMillis() + (session.endTime - session.startTime));
                session.endTime = endTimeCal.getTimeInMillis(); // milliseconds from 0
                session.setEndTimeOverride(session.endTime);

                Calendar startTimeCal = Calendar.getInstance();
                startTimeCal.setTimeInMillis(session.startTime); // start time
                startTimeCal.add(Calendar.MONTH, timeDiff);
                session.startTime = startTimeCal.getTimeInMillis(); // milliseconds from 0
                session.setMonitoringStart(startTimeCal);
            }

            // ignore any dates in the future
            Calendar future = Calendar.getInstance();
            future.set(Calendar.HOUR_OF_DAY, 23);
            future.set(Calendar.MINUTE, 59);

            for (ChartPointSeries cps : data) {
                Session2 session = cps.getSession();
                Calendar sessionCal = session.getEndCalendar();
                if (sessionCal.getTimeInMillis() > future.getTimeInMillis()) {
                    continue;
                }
                saveChartPointSeries(db, cps);
            }
        } catch (IOException ex) {
            timber.log.Timber.tag("DbHelperFactory").e(ex, "Failed to read example trends data");
        }
    }

    public SnoreDatabaseHelper getMainHelper() {
        ensureHelpers();
        return mainHelper;
    }

    public SnoreDatabaseHelper getDemoHelper() {
        ensureHelpers();
        return demoHelper;
    }

    public SnoreDatabaseHelper getTrendsHelper() {
        ensureHelpers();
        return trendsHelper;
    }

    /**
     * Called for the trends database when it is created, and writes through the database handle it
     * receives.
     */
    public final void onTrendsHelperCreated(SnoreDatabaseHelper snoreDatabaseHelper, SQLiteDatabase db) {
        timber.log.Timber.tag("DbHelperFactory").i("trends created");
        fillTrendsData(db);
    }

    /**
     * Keep this order: the session is saved first, then its chart points are fetched using
     * session.getId().
     */
    public final void saveChartPointSeries(SQLiteDatabase db, ChartPointSeries cps) {
        Session2 session = cps.getSession();
        SnoreDatabaseHelper.saveSession(db, session);

        SnoreDatabaseHelper.upsertChartPoints(db, cps.getChartPoints(session.getId()));
    }
}
