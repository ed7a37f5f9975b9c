/*
 * Tests LocalComboFs against a fresh temporary root. Files saved under a new id or a given uri
 * read back with the same bytes, uri and meta, and deleting removes both the data and meta files
 * so later reads throw and later deletes return false.
 */
package renrano.combofs.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import renrano.combofs.id.TimeIdMaker;
import renrano.combofs.model.ComboFile;
import renrano.combofs.model.FileMeta;
import renrano.combofs.path.LocalPathMaker;

public class LocalComboFsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ComboFs fs;

    @Before
    public void setUp() {
        // TimeIdMaker and LocalPathMaker give each id file the decimal id as its name, directly
        // under the root.
        fs = new LocalComboFs(new TimeIdMaker(), new LocalPathMaker(folder.getRoot().getPath()));
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void filesSavedUnderAnIdAreReadBackById() throws IOException {
        ComboFile saved = fs.save(bytes("hello"), FileMeta.build().add("name", "hello.txt"));
        ComboFile read = fs.getComboFile(saved.getId());
        assertArrayEquals(bytes("hello"), read.getBytes());
        assertEquals(saved.getUri(), read.getUri());
        assertEquals("5d41402abc4b2a76b9719d911017c592", read.getMD5());
        assertEquals("hello.txt", read.getMeta("name"));

        ComboFile streamed = fs.save(new ByteArrayInputStream(bytes("streamed")));
        assertArrayEquals(bytes("streamed"), fs.getBytes(streamed.getId()));
        // Saving without meta still writes a side file holding the JSON of an empty FileMeta,
        // expected here as {}.
        assertEquals("{}", fs.getComboFile(streamed.getId()).getMeta());
    }

    @Test
    public void filesSavedUnderAUriAreReadBackByUri() throws IOException {
        // java.io.File joins even a child with a leading slash onto the root, so this file is read
        // below as docs/plain.txt.
        fs.save(new ByteArrayInputStream(bytes("plain")), "/docs/plain.txt");
        // The docs/sub folder does not exist yet; write creates the parent folders first.
        fs.save(bytes("with meta"), "docs/sub/meta.txt", FileMeta.build().add("type", "text/plain"));

        assertArrayEquals(bytes("plain"), fs.getBytes("docs/plain.txt"));
        assertEquals("{}", fs.getComboFile("docs/plain.txt").getMeta());
        ComboFile read = fs.getComboFile("docs/sub/meta.txt");
        assertEquals("docs/sub/meta.txt", read.getUri());
        assertArrayEquals(bytes("with meta"), read.getBytes());
        assertEquals("text/plain", read.getMeta("type"));
    }

    @Test
    public void deletedFilesCannotBeReadOrDeletedAgain() throws IOException {
        ComboFile saved = fs.save(bytes("by id"));
        fs.save(bytes("by uri"), "docs/gone.txt");

        assertTrue(fs.delete(saved.getId()));
        assertTrue(fs.delete("docs/gone.txt"));
        // Delete removes each data file and its .meta side file but no folders, so only the empty
        // docs folder stays.
        assertArrayEquals(new String[] {"docs"}, folder.getRoot().list());
        assertEquals(0, folder.getRoot().toPath().resolve("docs").toFile().list().length);
        try {
            fs.getComboFile(saved.getId());
            fail("expected IOException");
        } catch (IOException expected) {
        }
        try {
            fs.getBytes("docs/gone.txt");
            fail("expected IOException");
        } catch (IOException expected) {
        }
        // File.delete returns false once nothing is at the path, so a second delete reports false.
        assertFalse(fs.delete(saved.getId()));
        assertFalse(fs.delete("docs/gone.txt"));
    }
}
