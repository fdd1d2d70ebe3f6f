/*
 * Checks ARGson's JSON conversions and ARRetrofit.getAllFields using a small class with two
 * fields. listFromJson and fromJson take a sample instance that supplies the target class.
 */
package ir.torrovik.arretrofit;

import static org.junit.Assert.assertEquals;

import anywheresoftware.b4a.objects.collections.List;

import org.junit.Test;

public class ARGsonTest {
	static class Item {
		String name;
		int count;
	}

	private static Item item(String name, int count) {
		Item item = new Item();
		item.name = name;
		item.count = count;
		return item;
	}

	@Test
	public void listFromJsonGivesObjectsOfTheSampleClass() {
		ARGson gson = new ARGson();
		gson.Initialize();
		// The empty Item supplies only its class; the test shows that each parsed element comes
		// back as an Item.
		List list = gson.listFromJson("[{\"name\":\"a\",\"count\":1},{\"name\":\"b\",\"count\":2}]", new Item());
		assertEquals(2, list.getObject().size());
		Item second = (Item) list.getObject().get(1);
		assertEquals("b", second.name);
		assertEquals(2, second.count);
	}

	@Test
	public void toJsonAndFromJsonRoundTrip() {
		ARGson gson = new ARGson();
		gson.Initialize();
		Item back = (Item) gson.fromJson(gson.toJson(item("a", 3)), new Item());
		assertEquals("a", back.name);
		assertEquals(3, back.count);
	}

	@Test
	public void getAllFieldsMapsEachDeclaredField() throws Exception {
		java.util.Map<Object, Object> fields = new ARRetrofit().getAllFields(item("a", 3)).getObject();
		// Only the two declared fields appear as keys, each mapped to its current value.
		assertEquals(2, fields.size());
		assertEquals("a", fields.get("name"));
		assertEquals(3, fields.get("count"));
	}
}
