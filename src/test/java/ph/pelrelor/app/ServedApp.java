/*
 * Test fixture that gives each test its own copy of the served traffic data and points the app at
 * it. The constructor must run before MainActivity starts, because it publishes the server's URLs
 * as system properties and resets the static routes and DirectionsClient.instance.
 * startMainActivity and idleUntil then drive the main looper until the app's callbacks have run,
 * and close undoes the setup.
 */
package ph.pelrelor.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import app.directions.DirectionsClient;
import stubserver.StubServer;

/** The server replacement on a free port of 127.0.0.1, with the app's addresses set to it. */
final class ServedApp implements AutoCloseable {

  final Path dataFile;
  final HttpServer server;

  ServedApp() throws Exception {
    // A temporary copy lets a test rewrite the data, as MenuTest does, without touching the stub
    // file; the relative path requires the project root as the working directory.
    dataFile = Files.createTempFile("traffic-lines", ".json");
    Files.copy(Paths.get("stubs/server/traffic-lines.json"), dataFile, StandardCopyOption.REPLACE_EXISTING);
    server = StubServer.start(0, dataFile);
    // The port actually bound is read back here, since 0 was asked for.
    String base = "http://127.0.0.1:" + server.getAddress().getPort();
    System.setProperty("traffic.lines.url", base + "/traffic-lines");
    System.setProperty("directions.url", base + "/directions");
    // Cleared so that startMainActivity's wait only ends once this server's fetch has stored
    // routes, and so that no DirectionsClient made before the properties above were set survives.
    SLEXApplication.routes = null;
    DirectionsClient.instance = null;
  }

  /** Starts MainActivity as Android does and waits until its fetch has stored the routes. */
  static MainActivity startMainActivity() throws InterruptedException {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    idleUntil(() -> SLEXApplication.routes != null);
    return activity;
  }

  /** Runs the main looper until the condition holds, as responses arrive from Volley's threads. */
  static void idleUntil(BooleanSupplier condition) throws InterruptedException {
    // Ten-second deadline; the condition is tested first, so one that already holds returns
    // without running the looper.
    long end = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      // The sleep gives the network threads time to post their results, and idle then runs those
      // posts on the main looper, where the condition can change.
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @Override
  public void close() throws Exception {
    // stop(0) does not wait for exchanges still in progress; the copied file is removed
    // afterwards.
    server.stop(0);
    Files.deleteIfExists(dataFile);
  }
}
