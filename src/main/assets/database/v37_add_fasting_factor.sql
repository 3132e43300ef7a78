-- The fasting factor.
INSERT OR IGNORE INTO sleep_influences (id, type, title, icon_id, custom, enabled) VALUES ('fasting', 'factor', 'fasting', 'FASTING', 0, 1);
