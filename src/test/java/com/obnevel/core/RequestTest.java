/*
 * Tests Task and Response against a local server that answers every request with fixed JSON and
 * records the path and body. A Task posts to GetDataUrl plus ControlName and MethodName, sends its
 * parameters as a form, and hands the parsed Response to the registered callback.
 * Response.Deserialize is also checked on its own against each shape of answer.
 */
package com.obnevel.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obnevel.Host;
import com.obnevel.entity.TaxiEntity;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {

	@Test
	public void taskPostsItsParametersAndCallsBackWithTheAnswer() throws Exception {
		Host.Answering backend = new Host.Answering(
				"{\"IsError\":false,\"Total\":1,\"Rows\":[{\"TaxiNumber\":\"鄂A11111\",\"Length\":\"96\",\"State\":1}]}");
		try {
			TaxiEntity taxi = new TaxiEntity();
			taxi.setTaxiNumber("鄂A22222");
			List<Integer> progress = new ArrayList<Integer>();
			Response[] answer = new Response[1];
			Task task = new Task();
			task.ControlName = "Request";
			// The spaces around the method name are trimmed, so the path becomes /Request/Save.
			task.MethodName = " Save ";
			task.ReturnType = TaxiEntity.class;
			// The entity goes as JSON, because CoreFunc.isObject is true for it, while the string
			// and the number go as they are, in the order they were set.
			task.SetParameter("taxi", taxi, false);
			task.SetParameter("name", "张三", false);
			task.SetParameter("count", 3, false);
			task.setProgressHandler(new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					progress.add(msg.what);
				}
			});
			task.RegistCallBack(response -> answer[0] = response);
			task.Run();
			// The wait is only for progress; the test expects the callback to have run by then.
			Host.waitFor(() -> !progress.isEmpty());

			assertEquals("/Request/Save", backend.path);
			assertEquals("taxi=" + CoreFunc.toJSON(taxi) + "&name=张三&count=3",
					URLDecoder.decode(backend.body, StandardCharsets.UTF_8.name()));
			assertTrue(CoreFunc.toJSON(taxi).contains("\"TaxiNumber\":\"鄂A22222\""));
			// Total becomes RecordCount, and Rows becomes a List of ReturnType, so the answer's
			// plate appears rather than the one that was sent.
			assertEquals(1, answer[0].RecordCount);
			assertEquals("鄂A11111", ((List<TaxiEntity>) answer[0].Data).get(0).getTaxiNumber());
			// The progress handler receives exactly one message, with what set to 100.
			assertEquals(List.of(100), progress);
		} finally {
			backend.stop();
		}
	}

	@Test
	public void aFailedRequestCallsBackWithAnError() throws Exception {
		// Starting a server and stopping it at once leaves a port that refuses connections, so the
		// request fails.
		Host.Answering closed = new Host.Answering("{}");
		closed.stop();
		Response[] answer = new Response[1];
		Task task = new Task();
		task.ControlName = "Request";
		task.MethodName = "Save";
		task.RegistCallBack(response -> answer[0] = response);
		task.Run();
		Host.waitFor(() -> answer[0] != null);
		// A failed connection still calls back, with IsError set and no Data.
		assertTrue(answer[0].IsError);
		assertNull(answer[0].Data);
	}

	private static Response deserialize(String json, Class<?> type) {
		Response response = new Response();
		response.Deserialize(json, type);
		return response;
	}

	@Test
	public void deserializeReadsEachFormOfAnswer() {
		// A single object under Rows gives one entity rather than a list; Total 7 becomes
		// RecordCount 7.
		Response rowsObject = deserialize("{\"Total\":7,\"Rows\":{\"TaxiNumber\":\"A1\",\"State\":2}}", TaxiEntity.class);
		assertEquals(7, rowsObject.RecordCount);
		assertEquals(2, ((TaxiEntity) rowsObject.Data).getState());

		List<?> rows = (List<?>) deserialize("{\"Rows\":[{\"X\":\"1\"},{\"X\":\"2\"}]}", TaxiEntity.class).Data;
		assertEquals("2", ((TaxiEntity) rows.get(1)).getX());

		Response dataObject = deserialize("{\"Message\":\"好\",\"Data\":{\"Y\":\"3\"}}", TaxiEntity.class);
		assertEquals("好", dataObject.Message);
		assertEquals("3", ((TaxiEntity) dataObject.Data).getY());

		// Data is read like Rows: an object gives one entity and an array gives a List.
		List<?> data = (List<?>) deserialize("{\"Data\":[{\"Length\":\"5\"}]}", TaxiEntity.class).Data;
		assertEquals("5", ((TaxiEntity) data.get(0)).getLength());

		// With no type, Data true or the string "false" become a Boolean, and any other string
		// becomes null.
		assertEquals(true, deserialize("{\"Data\":true}", null).Data);
		assertEquals(false, deserialize("{\"Data\":\"false\"}", null).Data);
		assertNull(deserialize("{\"Data\":\"other\"}", null).Data);

		// An error answer ignores Total and Rows, leaving RecordCount 0 and Data null while
		// keeping the Message.
		Response error = deserialize("{\"IsError\":true,\"Message\":\"错误\",\"Total\":3,\"Rows\":[{}]}", TaxiEntity.class);
		assertTrue(error.IsError);
		assertEquals("错误", error.Message);
		assertEquals(0, error.RecordCount);
		assertNull(error.Data);

		// Text that is not JSON is marked as an error and kept as it came in DataString.
		Response bad = deserialize("not json", TaxiEntity.class);
		assertTrue(bad.IsError);
		assertNull(bad.Data);
		assertEquals("not json", bad.DataString);
	}
}
