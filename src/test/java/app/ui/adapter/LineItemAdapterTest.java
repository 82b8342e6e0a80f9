/*
 * Drives the line-list adapter directly under Robolectric: it builds rows with getView and reads
 * their text, text colour, visibility and background colours. It covers a status and colour
 * written as two hyphen-joined halves, which fill two pills for one bound, and a line with no data
 * at all.
 */
package app.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.RoadLine;
import ph.pelrelor.app.R;

@RunWith(RobolectricTestRunner.class)
public class LineItemAdapterTest {

  /**
   * Lookups are cast to TextView, so every id passed here must be a text view in the row layout.
   */
  static TextView view(View row, int id) {
    return (TextView) row.findViewById(id);
  }

  @Test
  public void aHyphenatedPairFillsBothPillsAndNoDataSaysNoExit() {
    RoadLine pair = new RoadLine("SLEX", "Magallanes");
    // Each half of the pair goes to its own pill: the first colour and status to the first
    // northbound pill, the second to the second.
    pair.setNorthboundColor("#D32F2F-#388E3C");
    pair.setInboundStatus("Heavy-Light");
    RoadLine none = new RoadLine("SLEX", "Nichols");
    LineItemAdapter adapter = new LineItemAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(pair, none)));
    FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    View row = adapter.getView(0, null, parent);
    assertEquals("Heavy", view(row, R.id.textview_northbound).getText().toString());
    assertEquals("Light", view(row, R.id.textview_northbound2).getText().toString());
    // The pill colour is read from the GradientDrawable background through its shadow, which
    // records the last colour set.
    assertEquals(Color.parseColor("#D32F2F"), shadowOf((GradientDrawable) view(row, R.id.textview_northbound).getBackground()).getLastSetColor());
    assertEquals(Color.parseColor("#388E3C"), shadowOf((GradientDrawable) view(row, R.id.textview_northbound2).getBackground()).getLastSetColor());
    assertEquals(View.VISIBLE, view(row, R.id.textview_label_nb2).getVisibility());
    // The southbound side was never set, so it shows the no-data text.
    assertEquals("No Exit", view(row, R.id.textview_southbound).getText().toString());

    // The recycled row is reset for a line with no data.
    row = adapter.getView(1, row, parent);
    // Because the same row object is reused, each of these checks fails if getView only sets the
    // views for lines that have data.
    assertEquals("No Exit", view(row, R.id.textview_northbound).getText().toString());
    assertEquals(Color.DKGRAY, view(row, R.id.textview_northbound).getCurrentTextColor());
    assertEquals(View.GONE, view(row, R.id.textview_northbound2).getVisibility());
  }

  @Test
  public void pairsOnBothBoundsShowAllFourPills() {
    RoadLine both = new RoadLine("SLEX", "Alabang");
    both.setNorthboundColor("#D32F2F-#388E3C");
    both.setInboundStatus("Heavy-Light");
    // Both bounds get a pair here, so both second pills and their labels must show; the second
    // southbound pill takes the second half, Heavy.
    both.setSouthboundColor("#388E3C-#D32F2F");
    both.setOutboundStatus("Light-Heavy");
    LineItemAdapter adapter = new LineItemAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(both)));

    View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
    assertEquals(View.VISIBLE, view(row, R.id.textview_northbound2).getVisibility());
    assertEquals(View.VISIBLE, view(row, R.id.textview_label_nb2).getVisibility());
    assertEquals(View.VISIBLE, view(row, R.id.textview_southbound2).getVisibility());
    assertEquals("Heavy", view(row, R.id.textview_southbound2).getText().toString());
  }
}
