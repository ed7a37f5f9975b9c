package renrano.combofs.util;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * io helpers
 */
public class IOUtil {

    /**
     * get md5 for bytes
     *
     * @param bytes
     * @return lowercase hex md5
     */
    public static String getMD5(byte[] bytes) {
        // Always 32 lowercase hex characters, one pair per digest byte.
        return DigestUtils.md5Hex(bytes);
    }
}
