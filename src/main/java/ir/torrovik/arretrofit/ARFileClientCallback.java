/*
 * Retrofit download callback that wraps every HTTP response, successful or not, in ARResponse and
 * raises <event>_onfileresponse. A transport failure raises <event>_onfailure with the error
 * message instead. Both events go through BA.raiseEvent with this callback as the sender.
 */
package ir.torrovik.arretrofit;

import anywheresoftware.b4a.BA;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ARFileClientCallback implements Callback<ResponseBody> {
	final BA ba;
	final String event;

	ARFileClientCallback(BA ba, String event) {
		this.ba = ba;
		this.event = event;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		ARResponse arResponse=new ARResponse();
		arResponse.Initialize(response);
		this.ba.raiseEvent(this, this.event.toLowerCase() + "_onFileResponse".toLowerCase(), new Object[] { arResponse });
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		this.ba.raiseEvent(this, this.event.toLowerCase() + "_onFailure".toLowerCase(), new Object[] { t.getMessage() });
	}
}
