/*
 * Declares the Retrofit service for GET calls and form POST calls. Each call takes a URL, which is
 * resolved against the base URL, along with header and query maps. Each call yields the raw
 * ResponseBody.
 */
package ir.torrovik.arretrofit;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The service behind ARHttpClient. Retrofit wants the @Url before any @QueryMap, so it comes first.
 */
public interface HttpClient {
	@GET
	Call<ResponseBody> GetRequestWithAll(@Url String url, @HeaderMap Map<String, String> headers,
			@QueryMap Map<String, String> query);

	/**
	 * The data map becomes the request body, sent as application/x-www-form-urlencoded; for
	 * example, {f=1} is sent as f=1.
	 */
	@FormUrlEncoded
	@POST
	Call<ResponseBody> PostRequestWithAll(@Url String url, @HeaderMap Map<String, String> headers,
			@QueryMap Map<String, String> query, @FieldMap Map<String, String> data);
}
