package com.lanvolio.app.di

/** Koin scope type of one results screen: ResultsFragment opens a scope of this type per instance. */
class ResultsScope
