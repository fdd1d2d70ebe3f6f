/*
 * Wraps Gson for B4A JSON conversion; Initialize must run first.
 */
package ir.torrovik.arretrofit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import com.google.gson.Gson;

import java.lang.reflect.Type;

@BA.ShortName("ARGson")
public class ARGson extends AbsObjectWrapper<Gson>{
	
	public void Initialize(){
		setObject(new Gson());
	}
	public String toJson(Object obj){
		return getObject().toJson(obj);
	}
	public Object fromJson(String json,Object obj){
		// The target type comes from obj's runtime class, so obj only serves as a sample; Gson
		// returns a new instance and obj is left unchanged.
		return getObject().fromJson(json, obj.getClass());
	}
	public List listFromJson(String json,Object listObj){
		// The element type comes from ARArrayList for listObj's class, and the parsed
		// java.util.List is set as the object of a B4A List.
		Type listType= ARArrayList.get(listObj.getClass());
		java.util.List list=getObject().fromJson(json,listType);
		List returnList=new List();
		returnList.setObject(list);
		return returnList;
	}
}
