/*
 * Decides which session database to show from the user's premium state. The main database is used
 * only when the user is premium and it already has sessions; every other case gets the trends
 * database. Fallback is reported for demo accounts or whenever the main database is empty.
 */
package com.lanvolio.app.service;

import com.lanvolio.app.data.SnoreDatabaseHelper;
import com.lanvolio.app.repository.AppStateRepository;

public class ConditionalDbHelperSelector extends DbHelperSelector {

    public final AppStateRepository repository;

    public ConditionalDbHelperSelector(DbHelperFactory factory, AppStateRepository repository) {
        super(factory);
        this.repository = repository;
    }

    @Override
    public SnoreDatabaseHelper getActiveHelper() {
        boolean hasPremium = repository.getPremiumState().isPremium();

        if (hasPremium && mainHelper.hasSessions()) {
            return mainHelper;
        }
        return trendsHelper;
    }

    @Override
    public boolean isFallback() {
        boolean isDemoAccount = repository.getPremiumState().isDemoAccount();

        return isDemoAccount || !mainHelper.hasSessions();
    }

}
