/*
 * Builds the Type ArrayList<clss> so that Gson can turn a JSON array into elements of that class.
 */
package ir.torrovik.arretrofit;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The Type of an ArrayList of a given class, for Gson.
 */
public class ARArrayList {
	public static Type get(Class<?> clss) {
		return TypeToken.getParameterized(ArrayList.class, clss).getType();
	}
}
