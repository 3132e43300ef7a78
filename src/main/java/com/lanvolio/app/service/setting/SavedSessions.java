/*
 * Lists how many sessions may be kept, each holding its count from 1 to 40.
 */
package com.lanvolio.app.service.setting;

public enum SavedSessions {
    SESSIONS_1(1),
    SESSIONS_3(3),
    SESSIONS_5(5),
    SESSIONS_10(10),
    SESSIONS_20(20),
    SESSIONS_40(40);

    public int sessions;

    SavedSessions(int sessions) {
        this.sessions = sessions;
    }
}
