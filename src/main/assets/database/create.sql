-- The schema the DAOs read and write (SnoreDatabaseHelper's *_COLUMNS, the DAOs in app.audio).
-- Statements are split on semicolons: none may appear inside a comment or a literal.
CREATE TABLE sessions (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    unique_identifier TEXT,
    algorithm_version INTEGER,
    app_version TEXT,
    build_number INTEGER,
    device TEXT,
    platform INTEGER,
    archived INTEGER NOT NULL DEFAULT 0,
    audio_high_quality INTEGER NOT NULL DEFAULT 0,
    disk_usage_bytes INTEGER,
    factor_ids TEXT,
    remedy_ids TEXT,
    weight REAL,
    weight_unit TEXT,
    microphone_dist INTEGER,
    microphone_dist_unit INTEGER,
    microphone_dist_enabled INTEGER NOT NULL DEFAULT 0,
    weight_enabled INTEGER NOT NULL DEFAULT 0,
    notes TEXT,
    start_time INTEGER,
    start_time_tz_offset INTEGER,
    end_time INTEGER,
    end_time_tz_offset INTEGER,
    session_duration REAL,
    snoring_duration REAL,
    mild_percent REAL,
    loud_percent REAL,
    epic_percent REAL,
    intensity REAL,
    mild_intensity REAL,
    loud_intensity REAL,
    epic_intensity REAL,
    detection_profile TEXT,
    min_volume REAL,
    average_volume REAL,
    max_volume REAL,
    peak_snore_volume REAL,
    min_interval_intensity REAL,
    max_interval_intensity REAL,
    last_modification_date INTEGER,
    correct_file_format INTEGER NOT NULL DEFAULT 0,
    sample_gain REAL,
    rest_rating INTEGER,
    is_favourite INTEGER NOT NULL DEFAULT 0,
    monitoring_start_time INTEGER,
    start_time_user INTEGER,
    end_time_user INTEGER,
    needs_sync INTEGER NOT NULL DEFAULT 0,
    percentages_recalculated INTEGER NOT NULL DEFAULT 0,
    sender TEXT,
    snore_gym_count INTEGER NOT NULL DEFAULT 0,
    google_fit_synced INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE chart_points (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    session_id INTEGER,
    intensity REAL,
    point_time REAL,
    point_timestamp_seconds INTEGER,
    tag TEXT,
    excluded INTEGER NOT NULL DEFAULT 0,
    percentage REAL,
    duration REAL,
    breath_flow_type INTEGER,
    apnea_epoch_has_end INTEGER,
    respiratory_rate REAL
);

CREATE TABLE audio_samples (
    start_time_seconds INTEGER PRIMARY KEY,
    intensity REAL,
    data_size INTEGER,
    audio_path TEXT,
    audio_state TEXT,
    start_time_tz_offset INTEGER,
    session_id INTEGER,
    chart_point_id INTEGER,
    file_path_grouped INTEGER,
    is_available_locally INTEGER NOT NULL DEFAULT 0,
    rank INTEGER,
    chart_point_index INTEGER,
    legacy_id INTEGER,
    upload_state INTEGER NOT NULL DEFAULT 0,
    label TEXT
);

CREATE TABLE favorites (
    timestamp_seconds INTEGER PRIMARY KEY,
    session_id INTEGER
);

CREATE TABLE sleep_influences (
    id TEXT PRIMARY KEY,
    type TEXT,
    title TEXT,
    last_used INTEGER NOT NULL DEFAULT 0,
    icon_id TEXT,
    custom INTEGER NOT NULL DEFAULT 0,
    country TEXT,
    enabled INTEGER NOT NULL DEFAULT 1,
    last_modified_date INTEGER,
    sender TEXT,
    abbreviation TEXT,
    needs_sync INTEGER NOT NULL DEFAULT 0,
    order_id INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE pending_sample_deletions (
    sample_timestamp INTEGER PRIMARY KEY,
    session_uid TEXT,
    attempts INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE session_breathing (
    session_id INTEGER PRIMARY KEY,
    stable REAL,
    reduced REAL,
    low REAL,
    rate REAL,
    rate_p5 REAL,
    rate_p25 REAL,
    rate_p75 REAL,
    rate_p95 REAL,
    disturbances_per_hour REAL
);

CREATE TABLE session_insights (
    session_id INTEGER,
    insights_id INTEGER
);
