/*
 * Picks between the main and demo databases, which the factory hands over once at construction;
 * the factory's getters create all three helpers if they do not exist yet. The main database wins
 * whenever it has sessions, and isFallback is true exactly when the demo one is chosen.
 */
package com.lanvolio.app.service;

import com.lanvolio.app.data.SnoreDatabaseHelper;

public class DbHelperSelector {

    public final SnoreDatabaseHelper mainHelper;

    public final SnoreDatabaseHelper demoHelper;

    public final SnoreDatabaseHelper trendsHelper;

    public DbHelperSelector(DbHelperFactory factory) {
        this.mainHelper = factory.getMainHelper();
        this.demoHelper = factory.getDemoHelper();
        this.trendsHelper = factory.getTrendsHelper();
    }

    public SnoreDatabaseHelper getActiveHelper() {
        if (mainHelper.hasSessions()) {
            return mainHelper;
        }
        return demoHelper;
    }

    public SnoreDatabaseHelper getMainHelper() {
        return mainHelper;
    }

    public boolean isFallback() {
        return !mainHelper.hasSessions();
    }

}
