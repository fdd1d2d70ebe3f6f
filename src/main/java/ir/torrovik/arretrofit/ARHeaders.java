/*
 * Read-only B4A view of OkHttp Headers: get and getDate look up a name case-insensitively and
 * return null when it is absent, while name and value read the pair at an index from 0 to
 * size()-1.
 */
package ir.torrovik.arretrofit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.Date;

import okhttp3.Headers;

@BA.ShortName("ARHeaders")
public class ARHeaders extends AbsObjectWrapper<Headers>{
	
	public void Initialize(Headers headers){
		setObject(headers);
	}
	public String get(String str){
		return getObject().get(str);
	}
	public Date getDate(String str){
		return getObject().getDate(str);
	}
	public int size(){
		return getObject().size();
	}
	public String name(int position){
		return getObject().name(position);
	}
	public String value(int position){
		return getObject().value(position);
	}
}
