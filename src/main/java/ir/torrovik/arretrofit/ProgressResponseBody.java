/*
 * Wraps a response body and counts the bytes that pass through its source. After each read it
 * reports the running total, the declared length and whether the end has been reached. Type and
 * length are delegated unchanged.
 */
package ir.torrovik.arretrofit;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Passes on the wrapped body and tells the listener how much of it has been read.
 */
public class ProgressResponseBody extends ResponseBody {
	private final ResponseBody responseBody;
	private final ProgressListener progressListener;
	/**
	 * Created on the first source() call and kept, so later calls share one stream and one running
	 * count instead of restarting from zero.
	 */
	private BufferedSource bufferedSource;

	public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
		this.responseBody = responseBody;
		this.progressListener = progressListener;
	}

	@Override
	public MediaType contentType() {
		return responseBody.contentType();
	}

	@Override
	public long contentLength() {
		return responseBody.contentLength();
	}

	@Override
	public BufferedSource source() {
		if (bufferedSource == null) {
			bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
				long totalBytesRead = 0L;

				@Override
				public long read(Buffer sink, long byteCount) throws IOException {
					long bytesRead = super.read(sink, byteCount);
					// read returns -1 once the body is exhausted.
					totalBytesRead += bytesRead != -1 ? bytesRead : 0;
					// The last call reports done, for example (10000, 10000, true) for a
					// 10000-byte body. contentLength is -1 when the server sent no length.
					progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
					return bytesRead;
				}
			});
		}
		return bufferedSource;
	}
}
