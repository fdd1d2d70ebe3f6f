/*
 * Tests ARFileClient against a MockWebServer. setUp queues one 10000-byte body of 'x' and points
 * both retrofit and client at the server. Each test then downloads, uploads or saves through
 * B4A-style events that App records. A test that needs a second request queues its own response,
 * because setUp's response is used up by the first.
 */
package ir.torrovik.arretrofit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.objects.collections.List;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ARFileClientTest {
	@Rule public final MockWebServer server = new MockWebServer();
	@Rule public final TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Its ba is the event target, so event prefixes such as "Dl" must match App's method names
	 * once lowercased.
	 */
	private final App app = new App();
	private final ARRetrofit retrofit = new ARRetrofit();
	private final ARFileClient client = new ARFileClient();
	/**
	 * Filled with 'x' in setUp; the same 10000 bytes serve as the download body and the upload
	 * file.
	 */
	private final byte[] bytes = new byte[10000];

	@Before
	public void setUp() {
		Arrays.fill(bytes, (byte) 'x');
		server.enqueue(new MockResponse().setBody(new Buffer().write(bytes)));
		retrofit.Initialize(server.url("/").toString());
		// The client takes the Retrofit object that exists now, so it must be initialized after
		// retrofit.
		client.Initialize(retrofit.getObject());
	}

	private ARResponse download() throws Exception {
		// The prefix "Dl" produces dl_onfileresponse. The third argument, "tag", is passed through
		// without any check here.
		retrofit.enqueueCall(client.getFile("files/a.bin"), client.getFileCallback(app.ba, "Dl", "tag"));
		return (ARResponse) app.await("dl_onfileresponse");
	}

	@Test
	public void getFileRaisesTheFile() throws Exception {
		ARResponseBody body = new ARResponseBody();
		body.Initialize(download().body());
		assertArrayEquals(bytes, body.bytes());
		// The relative "files/a.bin" is resolved against the server's "/" path.
		assertEquals("/files/a.bin", server.takeRequest().getPath());
	}

	@Test
	public void downloadLargeFileRaisesTheFile() throws Exception {
		client.downloadLargeFile(app.ba, "Dl", "files/large.bin");
		ARResponse response = (ARResponse) app.await("dl_onfileresponse");
		assertArrayEquals(bytes, response.body().bytes());
		assertEquals("/files/large.bin", server.takeRequest().getPath());
	}

	@Test
	public void createGivesAWorkingService() throws Exception {
		// create returns Object, so the service must be cast to the interface it was built from.
		FileClient service = (FileClient) retrofit.create(FileClient.class);
		assertArrayEquals(bytes, service.downloadFileWithDynamicUrlSync("f").execute().body().bytes());

		// setUp's only response has been used up, so a second one is queued for the second
		// service.
		server.enqueue(new MockResponse().setBody("second"));
		// Checks that an ARRetorfit instance also yields a working service from the same server.
		ARRetorfit other = new ARRetorfit();
		other.Initialize(server.url("/").toString());
		service = (FileClient) other.create(FileClient.class);
		assertEquals("second", service.downloadFileWithDynamicUrlSync("f").execute().body().string());
	}

	@Test
	public void progressIsRaisedWhileTheBodyIsRead() throws Exception {
		// This rebuilds the Retrofit object with progress reporting under the prefix "Prog". The
		// client must then be initialized again, because it still holds the old object.
		retrofit.InitializeProgress(app.ba, server.url("/").toString(), "Prog");
		client.Initialize(retrofit.getObject());
		download();

		// Each entry is {bytesRead, contentLength, done}. The counts must never fall, every entry
		// must report 10000 as the length, and the last entry must be the only one that reports
		// done.
		java.util.List<Object[]> updates = app.all("prog_onprogressupdate");
		long before = 0;
		for (Object[] update : updates) {
			assertTrue((Long) update[0] >= before);
			before = (Long) update[0];
			assertEquals(10000L, update[1]);
		}
		assertEquals(10000L, before);
		assertEquals(true, updates.get(updates.size() - 1)[2]);
		assertEquals(false, updates.get(0)[2]);
	}

	@Test
	public void aSaverWritesTheBodyOrSaysItCouldNot() throws Exception {
		File file = new File(folder.getRoot(), "saved.bin");
		ARAsyncSaver saver = new ARAsyncSaver();
		// The saver takes the body that the download event delivered, plus a target path.
		saver.Initialize(app.ba, "Save", download().body(), file.getPath());
		saver.execute();
		assertEquals(true, app.await("save_onfilesaved"));
		assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));

		// Clearing the events matters because await returns the first matching event, which here
		// would still be the earlier true.
		app.events.clear();
		server.enqueue(new MockResponse().setBody("more"));
		// The directory "no" does not exist, so the write fails and the event carries false.
		saver.Initialize(app.ba, "Save", download().body(), new File(folder.getRoot(), "no/such.bin").getPath());
		saver.execute();
		assertEquals(false, app.await("save_onfilesaved"));
	}

	@Test
	public void uploadSendsTheFileWithProgress() throws Exception {
		File file = folder.newFile("a.txt");
		Files.write(file.toPath(), bytes);
		retrofit.enqueueCall(client.upload("up", client.createPartFromString("desc"),
				client.prepareFilePart(app.ba, "file", "Up", file.getPath(), "txt")), client.uploadCallback(app.ba, "Up"));
		app.await("up_onuploadresponse");

		String body = server.takeRequest().getBody().readUtf8();
		assertTrue(body.contains("name=\"description\""));
		assertTrue(body.contains("desc"));
		assertTrue(body.contains("name=\"file\"; filename=\"a.txt\""));
		assertTrue(body.contains(new String(bytes)));
		java.util.List<Object[]> progress = app.all("up_onuploadprogress");
		// The last progress event must report the whole file, 10000 of 10000 bytes.
		assertArrayEquals(new Object[] { 10000L, 10000L }, progress.get(progress.size() - 1));
	}

	@Test
	public void uploadMultipleFilesSendsEachPart() throws Exception {
		File one = folder.newFile("one.txt");
		File two = folder.newFile("two.txt");
		// The B4A List wraps a java.util.List of prepared parts, which uploadMultipleFiles reads.
		List files = new List();
		files.setObject(Arrays.asList(client.prepareFilePart(app.ba, "a", "Up", one.getPath(), "txt"),
				client.prepareFilePart(app.ba, "b", "Up", two.getPath(), "nosuchtype")));
		// execute runs synchronously, so the request has been recorded before takeRequest is
		// called.
		client.uploadMultipleFiles("up", client.createPartFromString("desc"), files).execute();

		RecordedRequest request = server.takeRequest();
		String body = request.getBody().readUtf8();
		assertEquals("/up", request.getPath());
		// The extension "txt" maps to text/plain in the part headers.
		assertTrue(body.contains("name=\"a\"; filename=\"one.txt\"\r\nContent-Type: text/plain\r\n"));
		// An extension with no known type leaves the part without a content type.
		assertTrue(body.contains("name=\"b\"; filename=\"two.txt\"\r\nContent-Length: 0\r\n"));
	}
}
