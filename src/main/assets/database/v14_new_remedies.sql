-- Remedies added in version 14.
INSERT OR IGNORE INTO sleep_influences (id, type, title, icon_id, custom, enabled) VALUES ('chin_strap', 'remedy', 'chin_strap', 'CHIN_STRAP', 0, 1);
INSERT OR IGNORE INTO sleep_influences (id, type, title, icon_id, custom, enabled) VALUES ('zquiet', 'remedy', 'zquiet', 'ZQUIET', 0, 1);
INSERT OR IGNORE INTO sleep_influences (id, type, title, icon_id, custom, enabled) VALUES ('snore_rx', 'remedy', 'snore_rx', 'SNORE_RX', 0, 1);
