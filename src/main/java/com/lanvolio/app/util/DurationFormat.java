/*
 * Splits a signed number of seconds into whole hours and rounded minutes, and formats them either
 * as H:MM or as a labelled signed offset.
 */
package com.lanvolio.app.util;

public final class DurationFormat {

  public static String padTwoDigits(int value) {
    // Only 0 to 9 gain a leading zero; a negative such as -5 stays "-5".
    if (value >= 0 && value < 10) {
      return "0" + value;
    }

    return String.valueOf(value);
  }

  public static int hoursPart(long seconds) {
    if (Math.abs(seconds) < 3600) {
      return 0;
    }

    // Division truncates toward zero: 5460 gives 1 and -7200 gives -2.
    return (int) (seconds / 3600);
  }

  public static int minutesPart(long seconds) {
    if (Math.abs(seconds) >= 3600) {
      // Removes the whole hours: 5460 leaves 1860 seconds, which is 31 minutes; for -5460 the
      // remainder is -1860, and truncating its absolute value gives a positive 31.
      seconds = seconds - hoursPart(seconds) * 3600;

      if (seconds < 0) {
        return (int) Math.abs(seconds) / 60;
      }
    }

    // Under an hour the sign is kept and minutes round to nearest: 89 s gives 1, 90 s gives 2, and
    // 3590 s rounds to 60 and is capped at 59.
    int minutes = Math.round(seconds / 60F);

    if (minutes >= 60) {
      minutes = 59;
    } else if (minutes <= -60) {
      minutes = -59;
    }

    return minutes;
  }

  public static String formatMinutes(long seconds) {
    return padTwoDigits(minutesPart(seconds));
  }

  /** @noinspection SameParameterValue*/
  public static String formatHoursMinutesFloat(float seconds) {
    return formatHoursMinutes((long) seconds);
  }

  /** @noinspection WeakerAccess*/
  public static String formatHoursMinutes(long seconds) {
    // Hours are not padded but minutes are: 5460 gives "1:31" and 300 gives "0:05".
    return hoursPart(seconds)
        + ":"
        + formatMinutes(seconds);
  }

  public static String formatSignedOffset(long seconds, String hoursLabel, String minutesLabel) {
    StringBuilder alarmOffset = new StringBuilder();
    int hours = DurationFormat.hoursPart(seconds);
    int minutes = DurationFormat.minutesPart(seconds);

    // Only positive hours get an explicit "+", since negatives carry their own minus: with "h" and
    // "m", 5460 gives "+1h 31m", -5460 gives "-1h 31m", and 1800 gives "30m".
    if (hours != 0) {
      if (hours > 0) {
        alarmOffset.append("+");
      }

      alarmOffset.append(DurationFormat.hoursPart(seconds));
      alarmOffset.append(hoursLabel);

      if (minutes != 0) {
        alarmOffset.append(" ");
        alarmOffset.append(DurationFormat.minutesPart(seconds));
        alarmOffset.append(minutesLabel);
      }
    } else {
      alarmOffset.append(DurationFormat.minutesPart(seconds));
      alarmOffset.append(minutesLabel);
    }

    return alarmOffset.toString();
  }
}
