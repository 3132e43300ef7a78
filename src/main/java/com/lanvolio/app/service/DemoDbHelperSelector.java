package com.lanvolio.app.service;

import com.lanvolio.app.data.SnoreDatabaseHelper;

/**
 * Always serves the demo database, whatever the main database holds; isFallback keeps the base
 * check.
 */
public class DemoDbHelperSelector extends DbHelperSelector {

    public DemoDbHelperSelector(DbHelperFactory factory) {
        super(factory);
    }

    @Override
    public SnoreDatabaseHelper getActiveHelper() {
        return demoHelper;
    }

}
