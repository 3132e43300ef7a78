package com.lanvolio.app.ui.calvilor.questions;

import ff.Pair;

import hf.ComparisonsKt;

import java.util.Comparator;

// Orders score pairs from highest to lowest score
public final class ScoreComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T a, T b) {
        // b is passed first, which reverses the natural order so higher values sort first.
        return ComparisonsKt.compareValues((Integer) ((Pair) b).d(),
                (Integer) ((Pair) a).d());
    }
}
