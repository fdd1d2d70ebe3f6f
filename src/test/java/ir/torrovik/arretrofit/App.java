/*
 * Serves as the event target of the tests' BA. Each recorded event is an array whose first element
 * is its name. Tests poll with await, which drains Robolectric's main looper, where
 * raiseEventFromUI posts events. Tests clear events between phases, because await looks only for
 * the first event of a name.
 */
package ir.torrovik.arretrofit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Does a B4A app's part in the tests: its BA hands each event to the method named as it, and the
 * method records the event's name and arguments.
 */
public class App {
	/**
	 * Given this App, so the BA finds handlers among App's public methods by their exact lowercase
	 * names.
	 */
	final BA ba = new BA(this);
	final List<Object[]> events = new ArrayList<>();

	public void api_onhttpresponse(ARResponse response) { got("api_onhttpresponse", response); }
	public void api_onfailure(String message) { got("api_onfailure", message); }
	public void dl_onfileresponse(ARResponse response) { got("dl_onfileresponse", response); }
	public void prog_onprogressupdate(long bytesRead, long contentLength, boolean done) {
		got("prog_onprogressupdate", bytesRead, contentLength, done);
	}
	public void up_onuploadprogress(long uploaded, long total) { got("up_onuploadprogress", uploaded, total); }
	public void up_onuploadresponse(ARResponse response) { got("up_onuploadresponse", response); }
	public void save_onfilesaved(boolean saved) { got("save_onfilesaved", saved); }

	private void got(Object... event) {
		events.add(event);
	}

	/** The arguments of each event of that name so far, in order. */
	List<Object[]> all(String name) {
		List<Object[]> found = new ArrayList<>();
		for (Object[] event : events) {
			if (event[0].equals(name)) {
				// Drops the name, so {"up_onuploadprogress", 4096L, 10000L} becomes {4096L,
				// 10000L}.
				found.add(Arrays.copyOfRange(event, 1, event.length));
			}
		}
		return found;
	}

	/** Runs the main looper until the event arrives, and gives its first argument. */
	Object await(String name) throws InterruptedException {
		// Up to 1000 rounds with a 10 ms pause each, about ten seconds, before the test fails.
		for (int i = 0; i < 1000; i++) {
			// idle runs the tasks posted to the main looper so far; the sleep gives OkHttp's
			// threads time to post more.
			shadowOf(Looper.getMainLooper()).idle();
			if (!all(name).isEmpty()) {
				// Returns only the first argument of the first matching event, even if others have
				// arrived since.
				return all(name).get(0)[0];
			}
			Thread.sleep(10);
		}
		fail("no " + name + "; events: " + events.size());
		// Never reached, because fail throws, but the method still needs a return.
		return null;
	}
}
