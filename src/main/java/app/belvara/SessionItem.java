/*
 * List entry wrapping a Session2 with a fixed useEndTime flag and a mutable isSelected flag;
 * getCalendarForSetting passes the time setting to the session.
 */
package app.belvara;

import com.lanvolio.app.data.SessionTimeSetting;
import com.lanvolio.app.data.Session2;

import java.util.Calendar;

public class SessionItem extends SessionListItem {

    public final Session2 session;

    public final boolean useEndTime;

    public boolean isSelected = false;

    public SessionItem(Session2 session, boolean useEndTime) {
        this.session = session;
        this.useEndTime = useEndTime;
    }

    public Calendar getCalendarForSetting(SessionTimeSetting timeSetting) {
        return session.getCalendarFor(timeSetting);
    }

}
