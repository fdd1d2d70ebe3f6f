package ir.torrovik.arretrofit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.collections.Map.MyMap;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map.Entry;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Each B4A Map argument is copied into a String-to-String HashMap before the Retrofit call is
 * built.
 */
@BA.ShortName(value="ARHttpClient")
public	class ARHttpClient extends AbsObjectWrapper<HttpClient>{
	BA ba;
	public void Initialize(BA ba,Retrofit rt){
		this.ba=ba;
		setObject(rt.create(HttpClient.class));
	}
	/**
	 * A GET request
	 * @param url - Your URL Path
	 * @return ARCall
	 */
	public Call<ResponseBody>GetRequest(String url){
		// Empty header and query maps are passed so every GET variant goes through one endpoint
		// method.
		return getObject().GetRequestWithAll(url, new HashMap<String,String>(), new HashMap<String,String>());
	}
	/**
	 * A GET request with headers
	 * @param url - Url path
	 * @param headers - Headers Map
	 * @return ARCall
	 */
	public Call<ResponseBody>GetRequestWithHeaders(String url,Map headers){
		HashMap<String,String> header=new HashMap<>();
		// Keys and values must be Strings. Any other type in the map throws ClassCastException.
		for(Entry<?, ?> entry : ((MyMap)headers.getObject()).entrySet()) {
			header.put((String)entry.getKey(), (String)entry.getValue());
		}
		return getObject().GetRequestWithAll(url, header, new HashMap<String,String>());
	}
	/**
	 * To detect error , you should call in on onResponse(ResponseBody) method
	 * @param retrofit - ARRetrofit
	 * @param response - use ARResponse
	 * @return APIError
	 */
	public APIError parseError(Retrofit retrofit, Response<?> response) {
		// If the error body cannot be converted, an empty APIError is returned instead of
		// throwing.
		Converter<ResponseBody, APIError> converter =
				retrofit.responseBodyConverter(APIError.class, new Annotation[0]);
		APIError error;
		try {
			error = converter.convert(response.errorBody());
		} catch (IOException e) {
			return new APIError();
		}
		return error;
	}
	/**
	 * A GET request with Query
	 * @param url - Your Url Path
	 * @param headers - Headers Map
	 * @param query - Query Map
	 * @return ARCall
	 */
	public Call<ResponseBody>GetRequestWithAll(String url,Map headers,Map query){
		HashMap<String,String> header=new HashMap<String,String>();
		HashMap<String,String> queryParam=new HashMap<String,String>();
		for(Entry<?, ?> entry : ((MyMap)headers.getObject()).entrySet()) {
			header.put((String)entry.getKey(), (String)entry.getValue());
		}
		for(Entry<?, ?> entry : ((MyMap)query.getObject()).entrySet()) {
			queryParam.put((String)entry.getKey(), (String)entry.getValue());
		}
		return getObject().GetRequestWithAll(url, header, queryParam);
	}
	/**
	 * A Post request with Post body inputs
	 * @param data - the post inputs - see here
	 * <pre>
	 * {@code
	 * Map m.Initialize
	 * m.Put("a","b")
	 * call1.PostRequest("url/post",m))
	 * }
	 * </pre>
	 * @return ARCall
	 */
	public Call<ResponseBody>PostRequest(String url,Map data){
		HashMap<String,String> postData=new HashMap<String, String>();
		for(Entry<?, ?> entry : ((MyMap)data.getObject()).entrySet()) {
			postData.put((String)entry.getKey(), (String)entry.getValue());
		}
		// Both the header and query maps sent are empty, so only the body fields go out.
		return getObject().PostRequestWithAll(url, new HashMap<String,String>(), 
				new HashMap<String,String>(), postData);
	}
	/**
	 * A Post request with Post body inputs and headers
	 * @param url - Your url path
	 * @param data - the post inputs
	 * <pre>
	 * {@code
	 * Map m.Initialize
	 * m.Put("a","b")
	 * call1.PostRequestWithHeaders("url/post",m,m)
	 * }
	 * </pre>
	 * @param header - the header inputs
	 * <pre>
	 * {@code
	 * Map m.Initialize
	 * m.Put("a","b")
	 * call1.PostRequestWithHeaders("url/post",m,m)
	 * }
	 * </pre>
	 * @return ARCall
	 */
	public Call<ResponseBody>PostRequestWithHeaders(String url,Map data,Map header){
		HashMap<String,String> postData=new HashMap<String, String>();
		HashMap<String,String> headerParam=new HashMap<String,String>();
		for(Entry<?, ?> entry : ((MyMap)data.getObject()).entrySet()) {
			postData.put((String)entry.getKey(), (String)entry.getValue());
		}
		for(Entry<?, ?> entry : ((MyMap)header.getObject()).entrySet()) {
			headerParam.put((String)entry.getKey(), (String)entry.getValue());
		}
		// The query map sent is always empty here.
		return getObject().PostRequestWithAll(url, headerParam, new HashMap<String,String>(), postData);
	}
	/**
	 * A Post request with Post body inputs and queryes
	 * @param url - Your Url path
	 * @param data - the post inputs
	 * <pre>
	 * {@code
	 * Map m.Initialize
	 * m.Put("a","b")
	 * call1.PostRequestWithQuery("url/post",m,m))
	 * }
	 * </pre>
	 * @param query - the query params
	 * <pre>
	 * {@code
	 * Map m.Initialize
	 * m.Put("a","b")
	 * call1.PostRequestWithQuery("url/post",m,m))
	 * }
	 * </pre>
	 * @return ARCall
	 */
	public Call<ResponseBody>PostRequestWithQuery(String url,Map data,Map query){
		HashMap<String,String> postData=new HashMap<String, String>();
		HashMap<String,String> querys=new HashMap<String,String>();
		for(Entry<?, ?> entry : ((MyMap)data.getObject()).entrySet()) {
			postData.put((String)entry.getKey(), (String)entry.getValue());
		}
		for(Entry<?, ?> entry : ((MyMap)query.getObject()).entrySet()) {
			querys.put((String)entry.getKey(), (String)entry.getValue());
		}
		// The header map sent is always empty here.
		return getObject().PostRequestWithAll(url, new HashMap<String,String>(), querys, 
				postData);

	}
	/**
	 * A Post request with Post body inputs and query and header
	 * @param url - Your url path
	 * @param data - the post inputs
	 * <pre>
	 * {@code
	 * Map m.Initialize
	 * m.Put("a","b")
	 * call1.PostRequestWithAll("url/post",m,m,m))
	 * }
	 * </pre>
	 * @param query - the query params
	 * <pre>
	 * {@code
	 * Map m.Initialize
	 * m.Put("a","b")
	 * call1.PostRequestWithAll("url/post",m,m,m))
	 * }
	 * </pre>
	 * @param header - the headers 
	 * <pre>
	 * {@code
	 * Map m.Initialize
	 * m.Put("a","b")
	 * call1.PostRequestWithAll("url/post",m,m,m))
	 * }
	 * </pre>
	 * @return ARCall
	 */
	public Call<ResponseBody>PostRequestWithAll(String url,Map data,Map query,Map header){
		// This method takes url, data, query, header, but the endpoint expects url, header, query,
		// data. Keep the mapping when editing.
		HashMap<String,String> postData=new HashMap<String, String>();
		HashMap<String,String> querys=new HashMap<String,String>();
		HashMap<String,String> headerParam=new HashMap<String,String>();
		for(Entry<?, ?> entry : ((MyMap)data.getObject()).entrySet()) {
			postData.put((String)entry.getKey(), (String)entry.getValue());
		}
		for(Entry<?, ?> entry : ((MyMap)query.getObject()).entrySet()) {
			querys.put((String)entry.getKey(), (String)entry.getValue());
		}
		for(Entry<?, ?> entry : ((MyMap)header.getObject()).entrySet()) {
			headerParam.put((String)entry.getKey(), (String)entry.getValue());
		}
		return getObject().PostRequestWithAll(url, headerParam, querys, postData);
	}
	/**
	 * Get Callback method
	 * @param ba - the BA instance that raises the events
	 * @param eventName - your handler event name like $eventName_onHttpResponse(ARResponse input) 
	 * @return CallBack
	 */
	public Callback<ResponseBody> getCallback(final BA ba,final String eventName) {
		// Names are lowercased: "Api" raises api_onhttpresponse with an ARResponse, or
		// api_onfailure with the error message, which may be null.
		Callback<ResponseBody> callback = new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
				ARResponse arResponse=new ARResponse();
				arResponse.Initialize(response);
				ba.raiseEventFromUI(this, eventName.toLowerCase() + "_onHttpResponse".toLowerCase(), new Object[] {arResponse });
			}
			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				ba.raiseEventFromUI(this, eventName.toLowerCase() + "_onFailure".toLowerCase(), new Object[] {t.getMessage() });
			}
		};
		return callback;
	}
}
