/*
 * Turns the FileClient Retrofit interface into B4A-callable download and upload helpers.
 * Initialize creates the service, and getFile, getLargeFile, upload and uploadMultipleFiles return
 * Calls from it, so they need Initialize first. The caller enqueues a Call with a callback from
 * getFileCallback or uploadCallback. Each callback wraps the Response in ARResponse and raises
 * lower-cased B4A events. prepareFilePart and createPartFromString build the multipart pieces the
 * upload calls take, and parseError turns an error body into an APIError.
 */
package ir.torrovik.arretrofit;

import android.os.AsyncTask;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

@BA.ShortName("ARFileClient")
public	class ARFileClient extends AbsObjectWrapper<FileClient>{
    
	public void Initialize(Retrofit retrofit){
		setObject(retrofit.create(FileClient.class));
	}
	public Call<ResponseBody>getFile(String url){
		return getObject().downloadFileWithDynamicUrlSync(url);
	}
	public Call<ResponseBody> getLargeFile(String url){
		return getObject().downloadLargeFileWithDynamicUrlSync(url);
	}
	public Callback<ResponseBody> getFileCallback(final BA ba, final String event, final Object tag){
		Callback<ResponseBody> callback = new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				ARResponse arResponse = new ARResponse();
				arResponse.Initialize(response);
				// Both halves of the event name are lower-cased, e.g. event "Dl" gives
				// "dl_onfileresponse"; tag is passed as the event sender.
				ba.raiseEventFromUI(tag, event.toLowerCase() + "_onFileResponse".toLowerCase(), new Object[] { arResponse });
			}
			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				// Only the throwable's message reaches B4A, so the failure event gets a String,
				// which may be null.
				ba.raiseEventFromUI(tag, event.toLowerCase() + "_onFailure".toLowerCase(), new Object[] { t.getMessage() });
			}
		};
		return callback;
	}
	@BA.Hide
	public void downloadLargeFile(BA ba, String event, String url){
		FileAsync fileDownload = new FileAsync();
		// Passes ba, event and url in that order; doInBackground reads them back by index and
		// casts them, so this order must match.
		fileDownload.execute(ba, event, url);
	}
	class FileAsync extends AsyncTask<Object,Long,Void>{

		@Override
		protected Void doInBackground(Object... objects) {
			final BA ba = (BA) objects[0];
			final String event = (String) objects[1];
			String url =(String) objects[2];
			Call<ResponseBody> call = getLargeFile(url);
			call.enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					ARResponse arResponse = new ARResponse();
					arResponse.Initialize(response);
					ba.raiseEventFromUI(this, event.toLowerCase() + "_onFileResponse".toLowerCase(), new Object[] { arResponse });
				}
				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
					ba.raiseEventFromUI(this, event.toLowerCase() + "_onFailure".toLowerCase(), new Object[] { t.getMessage() });
				}
			});
			return null;
		}
	}
	/**
	 * Converts the error body with the Retrofit instance's registered converter for APIError; if
	 * conversion throws IOException an empty APIError is returned instead.
	 */
	public APIError parseError(Retrofit retrofit, Response<?> response) {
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
	@NonNull
	public RequestBody createPartFromString(String str){
		return RequestBody.create(MultipartBody.FORM, str);
	}
	@NonNull
	public MultipartBody.Part prepareFilePart(final BA ba, String partName, final String partEvent, String filePath, String fileExtention) {
		// MimeTypeMap expects the extension without a dot, e.g. "png" gives "image/png"; an
		// unknown extension yields null.
		String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtention);
		final File file = new File(filePath);
		ProgressRequestBody requestFile = new ProgressRequestBody(file, new ProgressRequestBody.UploadCallbacks() {
			@Override
			public void onProgressUpdate(long uploaded, long total) {
				// Upload progress is raised as <partEvent>_onuploadprogress with the uploaded and
				// total byte counts as longs.
				ba.raiseEventFromUI(this, partEvent.toLowerCase() + "_onUploadProgress".toLowerCase(), new Object[] {  uploaded,total });
			}

			@Override
			public void onError() {
			}

			@Override
			public void onFinish() {

			}
		}, mimeType);
		// The file name sent in the part is the last segment of filePath, not partName.
		return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
	}
	public Call<ResponseBody> uploadMultipleFiles(String url,RequestBody description,List files){
		ArrayList<MultipartBody.Part> array = new ArrayList<MultipartBody.Part>();
		// files must be a B4A List whose items are all MultipartBody.Part, e.g. from
		// prepareFilePart; any other item makes this cast throw ClassCastException.
		for(Object part:(java.util.List<?>)files.getObject()){
			array.add((MultipartBody.Part) part);
		}
		return getObject().uploadMultipleFilesDynamic(url, description, array);
	}
	public Call<ResponseBody> upload(String url, RequestBody description, MultipartBody.Part file){
		return getObject().upload(url, description, file);
	}
	public Callback<ResponseBody> uploadCallback(final BA ba, final String event){
		Callback<ResponseBody> callback = new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				ARResponse arResponse =new ARResponse();
				arResponse.Initialize(response);
				// Upload results use the _onuploadresponse suffix, while failures raise the same
				// _onfailure event name as downloads.
				ba.raiseEventFromUI(this, event.toLowerCase() + "_onUploadResponse".toLowerCase(), new Object[] { arResponse });
			}
			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				ba.raiseEventFromUI(this, event.toLowerCase() + "_onFailure".toLowerCase(), new Object[] { t.getMessage() });
			}
		};
		return callback;
	}
}
