/*
 * Wraps a FileSaver for B4A: Initialize builds one from the file name, response body, BA and event
 * name, and execute forwards to FileSaver.execute, so Initialize must come first.
 */
package ir.torrovik.arretrofit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import okhttp3.ResponseBody;

@BA.ShortName("ARAsyncSaver")
public class ARAsyncSaver extends AbsObjectWrapper<FileSaver>{
    /**
     * Initializes the object.
     */
    public void Initialize(BA ba,String EventName,ResponseBody responseBody,String FileName) {
        FileSaver fs = new FileSaver(FileName,responseBody, ba,EventName);
        setObject(fs);
    }

    public void execute(){
        getObject().execute();
    }
}
