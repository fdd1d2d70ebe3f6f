/*
 * Wraps a Retrofit response whose body is raw bytes, so B4A code can read its status, success
 * flag, body and headers. Initialize must run first, because every accessor reads the wrapped
 * object.
 */
package ir.torrovik.arretrofit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Response;

@BA.ShortName("ARResponse")
public class ARResponse extends AbsObjectWrapper<Response<ResponseBody>> {

	public void Initialize(Response<ResponseBody> response) {
		setObject(response);
	}
	public int code() {
		return getObject().code();
	}
	/**
	 * True for status codes from 200 to 299, as in Retrofit.
	 */
	public boolean isSuccessful() {
		return getObject().isSuccessful();
	}
	/**
	 * Null for an unsuccessful response, whose error body parseError reads.
	 */
	public ResponseBody body() {
		return getObject().body();
	}
	public Headers headers() {
		return getObject().headers();
	}
}
