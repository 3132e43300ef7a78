-- Remedies added in version 35.
INSERT OR IGNORE INTO sleep_influences (id, type, title, icon_id, custom, enabled) VALUES ('smart_nora', 'remedy', 'smart_nora', 'SMART_NORA', 0, 1);
INSERT OR IGNORE INTO sleep_influences (id, type, title, icon_id, custom, enabled) VALUES ('snooor', 'remedy', 'snooor', 'SNOOOR', 0, 1);
INSERT OR IGNORE INTO sleep_influences (id, type, title, icon_id, custom, enabled) VALUES ('mouth_taping', 'remedy', 'mouth_taping', 'MOUTH_TAPING', 0, 1);
