/*
 * Tests ARHttpClient against a MockWebServer. It checks the method, path, query, headers and form
 * body of each request form, and the events raised for success and failure. It also checks how
 * error bodies become APIError. Asynchronous calls go through enqueueCall and App.await; the
 * synchronous ones use execute.
 */
package ir.torrovik.arretrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.objects.collections.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class ARHttpClientTest {
	@Rule public final MockWebServer server = new MockWebServer();
	private final App app = new App();
	private final ARRetrofit retrofit = new ARRetrofit();
	private final ARHttpClient client = new ARHttpClient();

	@Before
	public void setUp() {
		retrofit.Initialize(server.url("/").toString());
		// The client takes the BA and the Retrofit object, so it must be initialized after
		// retrofit.
		client.Initialize(app.ba, retrofit.getObject());
	}

	/**
	 * Builds a B4A Map with one entry, the form in which the client takes headers, query and
	 * fields.
	 */
	static Map map(String key, String value) {
		Map m = new Map();
		m.Initialize();
		m.Put(key, value);
		return m;
	}

	private ARResponse send(Call<?> call) throws Exception {
		// The prefix "Api" produces api_onhttpresponse for responses and api_onfailure for
		// connection failures.
		retrofit.enqueueCall(call, client.getCallback(app.ba, "Api"));
		return (ARResponse) app.await("api_onhttpresponse");
	}

	@Test
	public void getSendsHeadersAndQueryAndRaisesTheResponse() throws Exception {
		server.enqueue(new MockResponse().setBody("hello").addHeader("X-Reply", "yes"));
		ARResponse response = send(client.GetRequestWithAll("items", map("X-Token", "abc"), map("q", "1")));

		RecordedRequest request = server.takeRequest();
		assertEquals("GET", request.getMethod());
		assertEquals("/items?q=1", request.getPath());
		assertEquals("abc", request.getHeader("X-Token"));
		assertEquals(200, response.code());
		assertTrue(response.isSuccessful());
		ARResponseBody body = new ARResponseBody();
		body.Initialize(response.body());
		assertEquals("hello", body.string());
		ARHeaders headers = new ARHeaders();
		headers.Initialize(response.headers());
		// The lookup uses "x-reply" but finds "X-Reply", because header names match without regard
		// to case.
		assertEquals("yes", headers.get("x-reply"));
	}

	@Test
	public void eachRequestFormCarriesItsOwnParts() throws Exception {
		// One response is queued per request. Each request runs synchronously, so takeRequest
		// returns them in the order sent.
		for (int i = 0; i < 6; i++) {
			server.enqueue(new MockResponse());
		}
		client.GetRequest("a").execute();
		client.GetRequestWithHeaders("b", map("H", "h")).execute();
		client.PostRequest("c", map("f", "1")).execute();
		client.PostRequestWithHeaders("d", map("f", "1"), map("H", "h")).execute();
		client.PostRequestWithQuery("e", map("f", "1"), map("q", "2")).execute();
		// The arguments here are url, fields, query, headers. The interface takes url, headers,
		// query, fields, and the expectations below confirm each map lands in its own place.
		client.PostRequestWithAll("g", map("f", "1"), map("q", "2"), map("H", "h")).execute();

		String[] paths = { "/a", "/b", "/c", "/d", "/e?q=2", "/g?q=2" };
		String[] headers = { null, "h", null, "h", null, "h" };
		for (int i = 0; i < 6; i++) {
			RecordedRequest request = server.takeRequest();
			assertEquals(paths[i], request.getPath());
			assertEquals(headers[i], request.getHeader("H"));
			// Indexes 2 to 5 are the four POST forms, each with the form body f=1.
			if (i >= 2) {
				assertEquals("POST", request.getMethod());
				assertEquals("application/x-www-form-urlencoded", request.getHeader("Content-Type"));
				assertEquals("f=1", request.getBody().readUtf8());
			}
		}
	}

	@Test
	public void aConnectionThatFailsRaisesOnFailure() throws Exception {
		// With the server shut down the connection cannot be made, so the failure event arrives
		// carrying a message.
		server.shutdown();
		retrofit.enqueueCall(client.GetRequest("x"), client.getCallback(app.ba, "Api"));
		assertNotNull(app.await("api_onfailure"));
	}

	@Test
	public void anErrorBodyIsParsedIntoAnAPIError() throws Exception {
		String json = "{\"statusCode\": 400, \"message\": \"bad input\"}";
		// Three responses are queued, one for each send below.
		server.enqueue(new MockResponse().setResponseCode(400).setBody(json));
		server.enqueue(new MockResponse().setResponseCode(400).setBody(json));
		server.enqueue(new MockResponse().setResponseCode(500).setBody("Server Error"));

		ARResponse response = send(client.GetRequest("x"));
		assertFalse(response.isSuccessful());
		APIError error = client.parseError(retrofit.getObject(), response.getObject());
		assertEquals(400, error.statusCode);
		assertEquals("bad input", error.message);

		// Clearing the events lets await return the new response instead of the first one.
		app.events.clear();
		error = ErrorUtils.parseError(send(client.GetRequest("x")).getObject());
		assertEquals(400, error.statusCode);
		assertEquals("bad input", error.message);

		app.events.clear();
		// The body "Server Error" is not JSON, yet parseError still returns an APIError, with
		// statusCode 0 and message null.
		error = client.parseError(retrofit.getObject(), send(client.GetRequest("x")).getObject());
		assertEquals(0, error.statusCode);
		assertNull(error.message);
	}

	@Test
	public void aCallReportsItsState() throws Exception {
		server.enqueue(new MockResponse());
		ARCall call = new ARCall();
		call.setObject(client.GetRequest("state"));
		assertFalse(call.isExecuted());
		retrofit.enqueueCall(call.getObject(), client.getCallback(app.ba, "Api"));
		// The call counts as executed as soon as it is enqueued, before any response arrives.
		assertTrue(call.isExecuted());
		call.cancel();
		assertTrue(call.isCanceled());
		assertEquals("/state", call.request().url().encodedPath());
	}
}
