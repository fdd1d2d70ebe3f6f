/*
 * Holds the fields Gson fills from an error body; a body without them leaves statusCode 0 and
 * message null.
 */
package ir.torrovik.arretrofit;

import anywheresoftware.b4a.BA;

/**
 * An error body such as {"statusCode": 400, "message": "..."}.
 */
@BA.ShortName("APIError")
public class APIError {
	public int statusCode;
	public String message;
}
