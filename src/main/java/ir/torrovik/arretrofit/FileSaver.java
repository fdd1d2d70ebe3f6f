/*
 * Writes a response body to a file on a background thread through
 * ARRetrofit.writeResponseBodyToDisk. Then, on the thread that started the task, it raises the
 * event with the Boolean result. An AsyncTask runs only once, so each save needs a new instance.
 */
package ir.torrovik.arretrofit;

import android.os.AsyncTask;

import anywheresoftware.b4a.BA;

import okhttp3.ResponseBody;

/**
 * Writes the body to the file in the background, then raises <event>_onfilesaved with whether it
 * was saved.
 */
public class FileSaver extends AsyncTask<Void, Void, Boolean> {
	private final String fileName;
	private final ResponseBody responseBody;
	private final BA ba;
	private final String event;

	public FileSaver(String fileName, ResponseBody responseBody, BA ba, String event) {
		this.fileName = fileName;
		this.responseBody = responseBody;
		this.ba = ba;
		this.event = event;
	}

	@Override
	protected Boolean doInBackground(Void... voids) {
		return new ARRetrofit().writeResponseBodyToDisk(responseBody, fileName);
	}

	@Override
	protected void onPostExecute(Boolean saved) {
		// Both parts are lowercased, so the event prefix "Save" gives save_onfilesaved, the
		// handler name the test app declares.
		ba.raiseEvent(this, event.toLowerCase() + "_onFileSaved".toLowerCase(), new Object[] { saved });
	}
}
