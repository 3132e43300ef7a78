-- The snore gym remedy.
INSERT OR IGNORE INTO sleep_influences (id, type, title, icon_id, custom, enabled, order_id) VALUES ('snore_gym', 'remedy', 'snore_gym', 'SNORE_GYM', 0, 1, 38);
