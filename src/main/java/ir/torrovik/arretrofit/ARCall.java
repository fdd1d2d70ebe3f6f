/*
 * Exposes a Retrofit Call to B4A by forwarding cancel, the state checks and the OkHttp request to
 * the wrapped call, which must be set before use.
 */
package ir.torrovik.arretrofit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import okhttp3.Request;

import retrofit2.Call;

@BA.ShortName("ARCall")
public class ARCall extends AbsObjectWrapper<Call> {
    
	public void cancel(){
		getObject().cancel();
	}
	public boolean isCanceled(){
		return getObject().isCanceled();
	}
	public boolean isExecuted(){
		return getObject().isExecuted();
	}
	public Request request(){
		return getObject().request();
	}
}
