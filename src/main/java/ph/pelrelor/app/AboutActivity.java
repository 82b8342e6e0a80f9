/*
 * Inflates the about layout and does nothing else; it keeps no state and reads no data.
 */
package ph.pelrelor.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the app's name and what it does; opened from the About menu item.
 */
public class AboutActivity extends AppCompatActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);
  }
}
