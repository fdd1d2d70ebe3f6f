/*
 * Gives ErrorUtils a Retrofit that carries a Gson converter.
 */
package ir.torrovik.arretrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gives ErrorUtils a Retrofit for its Gson converter; nothing is requested from its base URL.
 */
public class ServiceGenerator {
	public static Retrofit retrofit() {
		// Retrofit.Builder.build throws when no base URL is set, so a fixed one is given. A new
		// instance is built on every call.
		return new Retrofit.Builder()
				.baseUrl("http://localhost/")
				.addConverterFactory(GsonConverterFactory.create())
				.build();
	}
}
