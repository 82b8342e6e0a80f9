/*
 * Runs the app under Robolectric with native graphics against the served data and writes one PNG
 * per tab. For each tab tag it switches tabs, lets the main looper run a second of posted work so
 * that requests and layout settle, and then draws the decor view into a bitmap of the same size.
 */
package ph.pelrelor.app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the app in Robolectric, as Android starts it, against the server
 * replacement with its sample data; saves a picture of each tab under target/. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

  @Test
  public void start() throws Exception {
    try (ServedApp served = new ServedApp()) {
      MainActivity activity = ServedApp.startMainActivity();
      for (String tab : new String[] {"System View", "Map View", "Line View"}) {
        activity.tabHost.setCurrentTabByTag(tab);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Spaces become hyphens, so "Map View" is saved as target/Map-View.png; the target
        // directory must already exist, or the stream fails to open.
        File file = new File("target/" + tab.replace(' ', '-') + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
          bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(tab + ": " + file.getAbsolutePath());
      }
    }
  }
}
