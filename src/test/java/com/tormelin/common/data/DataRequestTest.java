/*
 * Exercises DataRequest against the stub server in three ways: a synchronous requestData call that
 * parses JSON into nested response classes, asynchronous request calls whose listener must be
 * called on the main looper, and cancel and destroy, which must drop answers still waiting to be
 * delivered. Recorder captures what each listener received. waitQueued lets a test stop just after
 * an answer is queued and before it is delivered, so that cancel and destroy act on answers
 * already in flight.
 */
package com.tormelin.common.data;

import android.os.Looper;

import com.tormelin.AppTestCase;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.post.FormData;
import com.tormelin.stub.StubServer;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class DataRequestTest extends AppTestCase {

	/** Records what a listener was told, and on which looper. */
	private static class Recorder implements DataListener<ProtocolData.BaseResponse> {
		/**
		 * Holds errMsg on success and the error code on failure, in the order the calls arrive.
		 */
		final List<Object> calls = new ArrayList<Object>();

		@Override
		public void onPulled(int code, ProtocolData.BaseResponse result, DataRequest.Params params) {
			// Fails the test if a callback runs anywhere but on the main looper.
			assertSame(Looper.getMainLooper(), Looper.myLooper());
			calls.add(result.errMsg);
		}

		@Override
		public void onError(int code, int errCode, DataRequest.Params params) {
			assertSame(Looper.getMainLooper(), Looper.myLooper());
			calls.add(errCode);
		}
	}

	/**
	 * Starts an asynchronous ACT request for the action, with an optional post body; the Recorder
	 * is returned at once and filled in later.
	 */
	private Recorder ask(DataRequest request, int action, byte[] post) {
		Recorder recorder = new Recorder();
		request.request(DataRequest.RequestType.ACT, action, new NetWriter().url(action),
				ProtocolData.BaseResponse.class, null, null, recorder, post);
		return recorder;
	}

	@Test
	public void answerFillsNestedListsStyledItemsAndInnerClasses() {
		// Styles 7, 9 and 19 must parse into their own subclasses, while the unknown style 99
		// falls back to the base style class; hasUpVote:1 must become true and the string newCount
		// must become the int 4.
		server.on(9101, (q, b) -> "{resultState:10000,caption:'书',formList:[{style:3,dataItemList:["
				+ "{style:7,caption:'a',href:'h'},{style:9,commentID:'c1'},{style:19,items:[{caption:'t',newCount:'4'}]},"
				+ "{style:99}]}],hasUpVote:1}");
		ProtocolData.Response_8001 page = new DataRequest().requestData(DataRequest.RequestType.ACT, 8001,
				new NetWriter().url(9101), ProtocolData.Response_8001.class);
		assertEquals(10000, page.resultState);
		assertEquals("书", page.caption);
		assertTrue(page.hasUpVote);
		ArrayList<ProtocolData.PortalItem_BaseStyle> items = page.formList.get(0).dataItemList;
		assertEquals("h", ((ProtocolData.PortalItem_Style7) items.get(0)).href);
		assertEquals("c1", ((ProtocolData.PortalItem_Style9) items.get(1)).commentID);
		assertEquals(4, ((ProtocolData.PortalItem_Style19) items.get(2)).items.get(0).newCount);
		assertEquals(ProtocolData.PortalItem_BaseStyle.class, items.get(3).getClass());

		// splitParameters reads the query inside the parentheses: it percent-decodes values, gives
		// an empty string to a key that has no value, and stops before the ",2" after the URL.
		HashMap<String, String> params = NetWriter.splitParameters(
				"ndaction:readuserdo(http://h/p?actionid=30001&name=%E4%B9%A6&x,2)");
		assertEquals("30001", params.get("actionid"));
		assertEquals("书", params.get("name"));
		assertEquals("", params.get("x"));
	}

	@Test
	public void asyncAnswersAndErrorsArriveOnTheMainLooper() {
		// Echoes the posted body back as errMsg, so the sent form can be compared with what was
		// encoded.
		server.on(9102, (q, b) -> StubServer.json("errMsg", new String(b, StandardCharsets.UTF_8)));
		server.on(9103, (q, b) -> "not json");
		DataRequest request = new DataRequest();
		byte[] form = FormData.encode(new FormData.Mapping[] { new FormData.Mapping("content", "a%20b"),
				new FormData.Mapping("to", "1") });
		Recorder posted = ask(request, 9102, form);
		Recorder nonsense = ask(request, 9103, null);
		Recorder unknown = ask(request, 9104, null);
		waitFor(() -> posted.calls.size() + nonsense.calls.size() + unknown.calls.size() == 3);
		// encode joins the mappings in order with & and leaves the value's %20 exactly as given.
		assertEquals("content=a%20b&to=1", posted.calls.get(0));
		// Text that does not parse is reported as ERROR_PARSE, and an action with no handler is
		// reported as the HTTP status 404.
		assertEquals(DataRequest.ERROR_PARSE, nonsense.calls.get(0));
		assertEquals(404, unknown.calls.get(0));
		// The synchronous call returns null instead of throwing when the text does not parse.
		assertNull(request.requestData(DataRequest.RequestType.ACT, 0, new NetWriter().url(9103),
				ProtocolData.BaseResponse.class));

		// Once the server is stopped, synchronous calls return null and asynchronous ones report
		// ERROR_NETWORK.
		server.stop();
		assertNull(request.requestData(DataRequest.RequestType.ACT, 0, new NetWriter().url(9102),
				ProtocolData.BaseResponse.class));
		Recorder unreachable = ask(request, 9102, null);
		waitFor(() -> unreachable.calls.size() == 1);
		assertEquals(DataRequest.ERROR_NETWORK, unreachable.calls.get(0));
	}

	@Test
	public void cancelAndDestroyDropAnswers() {
		AtomicInteger hits = new AtomicInteger();
		server.on(9105, (q, b) -> StubServer.json("errMsg", "n" + hits.incrementAndGet()));
		DataRequest request = new DataRequest();
		Recorder cancelled = ask(request, 9105, null);
		// Cancels while the first answer is queued but not yet delivered; the same request object
		// still serves calls made after the cancel.
		waitQueued(hits, 1);
		request.cancel();
		Recorder later = ask(request, 9105, null);
		waitFor(() -> later.calls.size() == 1);
		assertEquals("n2", later.calls.get(0));

		Recorder destroyed = ask(request, 9105, null);
		waitQueued(hits, 3);
		// destroy drops an answer that is already queued and keeps any later call from reaching
		// the server, so hits stays at 3: the cancelled call, the later call and the destroyed
		// call.
		request.destroy();
		ask(request, 9105, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cancelled.calls.isEmpty() && destroyed.calls.isEmpty());
		assertEquals(3, hits.get());
	}

	/** Waits, without running the main looper, until the server answered n times and a message is queued. */
	private void waitQueued(AtomicInteger hits, int n) {
		// Polls up to 400 times, 10 ms apart, so it gives up after about four seconds.
		for (int i = 0; i < 400; i++) {
			if (hits.get() >= n && !shadowOf(Looper.getMainLooper()).isIdle())
				return;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("no answer queued");
	}
}
