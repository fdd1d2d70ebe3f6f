/*
 * Acts as its own event target: the BA finds api_onhttpresponse or api_onfailure among Example's
 * public methods, and either one sets result. run drains the main looper until result is set, then
 * prints it.
 */
package ir.torrovik.arretrofit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import anywheresoftware.b4a.BA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Does a B4A app's part: GETs -Dpath from the server at -Dbase and prints the status and body, or
 * the failure. Run it with mvn -q test -Dtest=Example -Dbase=http://localhost:8000/ -Dpath=README.md
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	private String result;

	public void api_onhttpresponse(ARResponse response) throws Exception {
		// For an unsuccessful response only the code is printed, because body() is then null.
		result = response.code() + "\n" + (response.isSuccessful() ? response.body().string() : "");
	}

	public void api_onfailure(String message) {
		result = "failed: " + message;
	}

	@Test
	public void run() throws Exception {
		BA ba = new BA(this);
		ARRetrofit retrofit = new ARRetrofit();
		// Retrofit rejects a base URL that does not end in '/', so -Dbase needs a trailing slash.
		retrofit.Initialize(System.getProperty("base"));
		ARHttpClient client = new ARHttpClient();
		client.Initialize(ba, retrofit.getObject());
		retrofit.enqueueCall(client.GetRequest(System.getProperty("path")), client.getCallback(ba, "Api"));
		// There is no timeout: the loop ends only when one of the two events has set result.
		while (result == null) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		System.out.println(result);
	}
}
