// Small working replacement of smb.util.ByteUtils (outside library that no registry serves).
package smb.util;

public class ByteUtils {

    // Upper-case hex text, two digits per byte, no separators.
    public static String bytesToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
