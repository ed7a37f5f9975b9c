/*
 * Checks that ComboFile.build hashes the bytes into an MD5 when the last argument is null and
 * keeps the given value otherwise.
 */
package renrano.combofs.model;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ComboFileTest {

    @Test
    public void md5IsHashedFromBytesUnlessGiven() {
        byte[] hello = "hello".getBytes(StandardCharsets.UTF_8);
        assertEquals("5d41402abc4b2a76b9719d911017c592", ComboFile.build("a.txt", null, hello, null).getMD5());
        assertEquals("given", ComboFile.build("a.txt", null, hello, "given").getMD5());
    }
}
