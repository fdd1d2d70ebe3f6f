/*
 * Streams a file as an upload body and reports each chunk's running total to the callbacks. It
 * reports an I/O failure before passing it on. Content type and length come from the constructor
 * arguments and the file size.
 */
package ir.torrovik.arretrofit;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file's bytes as a request body, telling the callbacks how much of it has been written.
 */
public class ProgressRequestBody extends RequestBody {
	public interface UploadCallbacks {
		void onProgressUpdate(long uploaded, long total);
		void onError();
		void onFinish();
	}

	private final File file;
	private final UploadCallbacks listener;
	private final String mimeType;

	/**
	 * mimeType may be null, and the part then has no content type.
	 */
	public ProgressRequestBody(File file, UploadCallbacks listener, String mimeType) {
		this.file = file;
		this.listener = listener;
		this.mimeType = mimeType;
	}

	@Override
	public MediaType contentType() {
		// okhttp3 MediaType.parse also returns null for a string it cannot parse, so a malformed
		// type drops the header too.
		return mimeType == null ? null : MediaType.parse(mimeType);
	}

	@Override
	public long contentLength() {
		// File.length gives 0 for a missing file, so the declared length is then 0.
		return file.length();
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		long total = file.length();
		// The file is sent in chunks of up to 4096 bytes. A 10000-byte file reports 4096, 8192 and
		// then 10000, each against a total of 10000.
		byte[] buffer = new byte[4096];
		long uploaded = 0;
		try (InputStream in = new FileInputStream(file)) {
			int read;
			while ((read = in.read(buffer)) != -1) {
				sink.write(buffer, 0, read);
				uploaded += read;
				listener.onProgressUpdate(uploaded, total);
			}
		} catch (IOException e) {
			// The exception is rethrown after onError, so OkHttp still fails the call.
			listener.onError();
			throw e;
		}
		// Reached only when every byte was written without an IOException.
		listener.onFinish();
	}
}
