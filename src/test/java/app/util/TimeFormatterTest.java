/*
 * Checks TimeFormatter's relative-time wording by formatting instants a set number of seconds in
 * the past, in the same zone the formatter parses with. Both zones are pinned before each test,
 * and the shared static formatter is reset afterwards.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TimeFormatterTest {

  SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  /** The clock is put at local hour 18, so that six hours ago falls in the 12 o'clock hour. */
  @Before
  public void sixHoursAgoIsNoon() {
    int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
    // The offset moves the current UTC hour to 18 and stays within -12 to +11: at UTC hour 3,
    // floorMod(27, 24) - 12 gives -9, and 3 - 9 wraps round to 18.
    int offset = Math.floorMod(18 - hour + 12, 24) - 12;
    TimeZone zone = TimeZone.getTimeZone(String.format("GMT%+03d:00", offset));
    format.setTimeZone(zone);
    TimeFormatter.dateFormat.setTimeZone(zone);
  }

  @After
  public void restoreZone() {
    // dateFormat is static, so without this reset its zone would carry over into later tests.
    TimeFormatter.dateFormat.setTimeZone(TimeZone.getDefault());
  }

  String ago(long seconds) {
    return TimeFormatter.formatTimeAgo(format.format(new Date(System.currentTimeMillis() - seconds * 1000)));
  }

  @Test
  public void eachSpanHasItsWords() {
    assertEquals("just now", ago(10));
    assertEquals("a minute ago", ago(90));
    assertEquals("10 minutes ago", ago(10 * 60));
    assertEquals("an hour ago", ago(70 * 60));
    assertEquals("5 hours ago", ago(5 * 3600));
    assertEquals("6 hours ago", ago(6 * 3600));
    assertEquals("yesterday", ago(36 * 3600));
    assertEquals("4 days ago", ago(4 * 86400));
  }

  @Test
  public void aFutureTimeIsNullAndUnparsableTextComesBack() {
    assertNull(ago(-2 * 3600));
    assertEquals("soon", TimeFormatter.formatTimeAgo("soon"));
  }
}
