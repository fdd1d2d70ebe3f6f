/*
 * Exposes an OkHttp ResponseBody to B4A.
 */
package ir.torrovik.arretrofit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

@BA.ShortName("ARResponseBody")
public class ARResponseBody extends AbsObjectWrapper<ResponseBody>{
    /**
     * Initializes the object.
     */
    public void Initialize(ResponseBody responseBody) {
        setObject(responseBody);
    }

    /**
     * bytes and string load the whole body into memory; a body can be consumed only once, so call
     * just one of bytes, string or stream.
     */
    public byte[] bytes() throws IOException {
        return getObject().bytes();
    }

    /**
     * Returns -1 when the length is unknown.
     */
    public long contentLength() {
        return getObject().contentLength();
    }

    public String string() throws IOException {
        return getObject().string();
    }

    public InputStream stream() {
        return getObject().byteStream();
    }
}
