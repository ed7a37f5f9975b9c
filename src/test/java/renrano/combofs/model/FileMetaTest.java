/*
 * Checks that FileMeta JSON from get reads back through set, that set replaces earlier entries
 * instead of merging, and that get returns non-string values as JSON text.
 */
package renrano.combofs.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class FileMetaTest {

    @Test
    public void jsonFromGetIsReadBackBySet() {
        String json = FileMeta.build().add("name", "a.txt").add("type", "text/plain").get();
        FileMeta meta = FileMeta.build().add("old", "value").set(json);
        assertEquals("a.txt", meta.get("name"));
        assertEquals("text/plain", meta.get("type"));
        assertNull(meta.get("old"));
    }

    @Test
    public void getReadsValuesThatAreNotStrings() {
        FileMeta meta = FileMeta.build().set("{\"size\":5,\"ok\":true,\"tags\":{\"a\":\"b\"}}");
        // Numbers, booleans and nested objects come back as their JSON text, not as typed values.
        assertEquals("5", meta.get("size"));
        assertEquals("true", meta.get("ok"));
        assertEquals("{\"a\":\"b\"}", meta.get("tags"));
    }
}
