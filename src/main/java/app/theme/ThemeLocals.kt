package app.theme

// The theme's locals under the names that screens import from this package; each is app.theme4's.
val LocalAppColors get() = app.theme4.LocalAppColors
val LocalColorScheme get() = app.theme4.LocalAppColors
val LocalTypography get() = app.theme4.LocalAppTextStyles
val LocalAppTypography get() = app.theme4.LocalAppTextStyles
val LocalSpacing get() = app.theme4.LocalAppSizes
val LocalDimensions get() = app.theme4.LocalAppSizes
val LocalDimens get() = app.theme4.LocalAppSizes
val LocalAppDimensions get() = app.theme4.LocalAppSizes
