package pts.lianshangpintai;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pts.com.frjw147.R;
import pts.lianshangpintai.fragment.HomeFragment;
import pts.lianshangpintai.namespace.MainActivity;
import stub.HomeBackend;

/** Starts the backend stand-in once per test JVM, before Interfaces is read, and launches the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeTestBase {
	/**
	 * Resolved against the working directory, so tests must run from the project root.
	 */
	protected static final File CONTENT = new File("stubs/backend/content.json");
	protected static HomeBackend backend;
	protected MainActivity activity;

	@Before
	public void serveStubContent() throws IOException {
		// The app reads pts.server once, so the server is made only once and keeps its port across
		// the stop and start below.
		if (backend == null) {
			backend = new HomeBackend(0, CONTENT);
			System.setProperty("pts.server", backend.base());
		}
		// Restarting gives each test a live server even after an earlier test stopped it.
		backend.stop();
		backend.start();
		backend.setContent(CONTENT);
		// Request indexes in a test count from its own first request.
		backend.requests.clear();
	}

	protected MainActivity launch() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		return activity;
	}

	/** Launches and waits for the home reply and the first product page. */
	protected MainActivity launchLoaded() {
		launch();
		// Four cards is the first product page, which is loaded after the home reply.
		waitFor(() -> cards().getChildCount() == 4);
		return activity;
	}

	/** Runs the main looper until the condition holds; the app's requests run on Timer threads. */
	protected static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			// idleFor advances the main looper's clock so delayed posts run. The real sleep gives
			// the Timer threads time to answer.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets the app's background work finish for a while, for checks that nothing happens. */
	protected static void settle() {
		long end = System.currentTimeMillis() + 600;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** Waits until the app's request Timer threads have left their tasks' Looper.loop. */
	protected static void waitForRequestThreadsToEnd() {
		// Timer threads are named "Timer-" plus a number, and one still inside Looper.loop has not
		// finished its request.
		waitFor(() -> Thread.getAllStackTraces().entrySet().stream()
				.noneMatch(thread -> thread.getKey().getName().startsWith("Timer-") && Arrays.stream(thread.getValue())
						.anyMatch(frame -> frame.getClassName().equals("android.os.Looper")
								&& frame.getMethodName().contains("loop"))));
	}

	/** Pulls up once for each count and waits until the page it loads makes that many cards. */
	protected void pullUpTo(int... cardCounts) {
		for (int count : cardCounts) {
			fragment().onFooterRefresh(view(R.id.refreshview));
			waitFor(() -> cards().getChildCount() == count);
		}
	}

	protected Intent nextStarted() {
		// An array, because the lambda cannot assign a local variable.
		Intent[] intent = new Intent[1];
		waitFor(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return intent[0];
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T view(int id) {
		View view = activity.findViewById(id);
		assertNotNull(view);
		return (T) view;
	}

	protected HomeFragment fragment() {
		return (HomeFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
	}

	protected LinearLayout cards() {
		return view(R.id.layout);
	}

	protected void click(int id) {
		view(id).performClick();
	}

	protected static void offline() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the app treats the device as offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
	}

	/** Serves the stub content as changed by change. */
	protected static void serve(Change change) throws Exception {
		JSONObject content = new JSONObject(new String(Files.readAllBytes(CONTENT.toPath()), StandardCharsets.UTF_8));
		change.apply(content);
		File file = File.createTempFile("content", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), content.toString().getBytes(StandardCharsets.UTF_8));
		backend.setContent(file);
	}

	protected interface Change {
		void apply(JSONObject content) throws Exception;
	}
}
