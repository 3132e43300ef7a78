-- The period factor.
INSERT OR IGNORE INTO sleep_influences (id, type, title, icon_id, custom, enabled, order_id) VALUES ('period', 'factor', 'period', 'PERIOD', 0, 1, 15);
