package ir.torrovik.arretrofit;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FileClient {
	/**
	 * A GET request for File Usage
	 * @param fileUrl - the file URL
	 */
	@GET
	Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);
	/**
	 * A streaming GET request for large File Usage
	 * @param fileUrl - the file URL
	 */
	@Streaming
	@GET
	Call<ResponseBody> downloadLargeFileWithDynamicUrlSync(@Url String fileUrl);
	/**
	 * A POST request for Upload Multi files Usage
	 * @param url - the upload URL
	 */
	@Multipart
	@POST
	Call<ResponseBody> uploadMultipleFilesDynamic(
			@Url String url,
			@Part("description") RequestBody description,
			@Part List<MultipartBody.Part> files);
	/**
	 * A POST request for single file upload
	 * @param url - the upload URL
	 */
	@Multipart
	@POST
	Call<ResponseBody> upload(
			@Url String url, 
			@Part("description") RequestBody description, 
			@Part MultipartBody.Part file
			);
}
