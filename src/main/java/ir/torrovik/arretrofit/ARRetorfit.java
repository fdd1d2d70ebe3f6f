/*
 * Builds and holds a Retrofit instance with a default OkHttp client and Gson conversion, and
 * offers helpers around it. The helpers enqueue calls, create service interfaces, copy an object's
 * fields into a B4A Map and stream a response body to a file. Initialize must run before create,
 * which uses the stored instance; the other helpers work on their arguments alone.
 */
package ir.torrovik.arretrofit;

import android.util.Log;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@BA.Author("Alex Sample")
@BA.Version(1.0f)
@BA.ActivityObject
@BA.ShortName("ARRetorfit")
public class ARRetorfit extends AbsObjectWrapper<Retrofit> {

    /**
     * Initializes the object.
     */
    public void Initialize(String baseUrl) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Retrofit requires baseUrl to be a valid HTTP URL whose path ends in "/", otherwise
        // baseUrl throws IllegalArgumentException.
        Retrofit retro = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
        setObject(retro);
    }


    public void enqueueCall(Call<?> call, final Callback cb){
        call.enqueue(cb);
    }
    public Object create(Object clss){
        // clss must be the Class of a Retrofit service interface; any other object makes the cast
        // fail with ClassCastException.
        return getObject().create((Class<?>) clss);
    }
    public Map getAllFields(Object myObj) throws Exception{
        Map m = new Map();
        m.Initialize();
        List<Field> l = new ArrayList<>();
        // getDeclaredFields gives only fields declared by the object's own class, private and
        // static ones included, but none inherited.
        l.addAll(Arrays.asList(myObj.getClass().getDeclaredFields()));
        for (Field f : l){
            f.setAccessible(true);
            m.Put(f.getName(),f.get(myObj));
        }
        return m;
    }

    public boolean writeResponseBodyToDisk(ResponseBody body,String FilePath) {
        try {
            File file = new File(FilePath);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] buffer = new byte[4096];

                // contentLength is -1 when the length is unknown, and that -1 then shows in the
                // log.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                while (true) {
                    int read = inputStream.read(buffer);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(buffer, 0, read);

                    fileSizeDownloaded += read;

                    // With full 4096-byte reads a 10000-byte body logs 4096, 8192 and 10000 of
                    // 10000; read may return fewer bytes, so only the running total is meaningful.
                    Log.d("ContentValues", "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                return false;
            } finally {

                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }
}
