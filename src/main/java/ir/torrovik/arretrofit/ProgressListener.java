/*
 * Receives read progress: the bytes read so far, the body length, and whether reading has ended.
 */
package ir.torrovik.arretrofit;

public interface ProgressListener {
	void update(long bytesRead, long contentLength, boolean done);
}
