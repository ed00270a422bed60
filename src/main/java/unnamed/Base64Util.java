package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base64 (RFC 2045 alphabet) for the upload data stream and downloaded files. Options: bit 1 asks
 * for encoding, bit 8 for lines of 76 characters; the decoding alphabet marks white space -5 and
 * the padding sign -1, which readers skip or stop on.
 */
public class Base64Util {
	private static final byte[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.getBytes();
	private static final byte EQUALS_SIGN = (byte) '=';
	private static final byte WHITE_SPACE = -5;
	private static final byte[] DECODABET = new byte[128];

	static {
		java.util.Arrays.fill(DECODABET, (byte) -9);
		for (int i = 0; i < ALPHABET.length; i++) {
			DECODABET[ALPHABET[i]] = (byte) i;
		}
		DECODABET['\t'] = DECODABET['\n'] = DECODABET['\r'] = DECODABET[' '] = WHITE_SPACE;
		DECODABET[EQUALS_SIGN] = -1;
	}

	/** The decoding table: 0..63 for alphabet signs, -5 white space, -1 padding, -9 invalid. */
	public static byte[] getDecodabet(int options) {
		return DECODABET;
	}

	/** Encodes numSigBytes (1 to 3) bytes of src into 4 signs of dest, padding with '='. */
	public static byte[] encode3to4(byte[] src, int srcOffset, int numSigBytes, byte[] dest,
			int destOffset, int options) {
		int in = (numSigBytes > 0 ? (src[srcOffset] & 0xff) << 16 : 0)
				| (numSigBytes > 1 ? (src[srcOffset + 1] & 0xff) << 8 : 0)
				| (numSigBytes > 2 ? (src[srcOffset + 2] & 0xff) : 0);
		for (int i = 0; i < 4; i++) {
			dest[destOffset + i] = i <= numSigBytes ? ALPHABET[(in >>> (18 - 6 * i)) & 0x3f] : EQUALS_SIGN;
		}
		return dest;
	}

	/** Decodes 4 signs of src into dest and returns the number of bytes written (1 to 3). */
	public static int decode4to3(byte[] src, int srcOffset, byte[] dest, int destOffset, int options) {
		int bytes = src[srcOffset + 2] == EQUALS_SIGN ? 1 : src[srcOffset + 3] == EQUALS_SIGN ? 2 : 3;
		int out = 0;
		for (int i = 0; i <= bytes; i++) {
			out |= (DECODABET[src[srcOffset + i] & 127] & 0x3f) << (18 - 6 * i);
		}
		for (int i = 0; i < bytes; i++) {
			dest[destOffset + i] = (byte) (out >>> (16 - 8 * i));
		}
		return bytes;
	}

	/** The bytes as Base64 text on one line. */
	public static String encodeBytes(byte[] source) {
		byte[] out = new byte[(source.length + 2) / 3 * 4];
		for (int i = 0, j = 0; i < source.length; i += 3, j += 4) {
			encode3to4(source, i, Math.min(3, source.length - i), out, j, 0);
		}
		return new String(out);
	}

	/** Decodes Base64 text, white space skipped, into the file at path. */
	public static void decodeToFile(String data, String path) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] group = new byte[4];
		byte[] decoded = new byte[3];
		int count = 0;
		for (byte b : data.getBytes("US-ASCII")) {
			byte code = DECODABET[b & 127];
			if (code == WHITE_SPACE) {
				continue;
			}
			if (code < -1) {
				throw new IOException("Bad Base64 input character: " + (char) b);
			}
			group[count++] = b;
			if (count == 4) {
				bytes.write(decoded, 0, decode4to3(group, 0, decoded, 0, 0));
				count = 0;
			}
		}
		FileOutputStream out = new FileOutputStream(path);
		try {
			bytes.writeTo(out);
		} finally {
			out.close();
		}
	}
}
