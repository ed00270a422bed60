/*
 * Wraps an input stream and converts it as it is read, either Base64-encoding raw bytes or
 * decoding Base64 text, depending on the option bits. Each call to read() hands out one byte from
 * a small block buffer and refills the buffer from the wrapped stream when it is empty. When
 * encoding, three raw bytes become four characters. When decoding, four significant characters
 * become up to three bytes. The bulk read only repeats single-byte reads, so all conversion and
 * line-break logic lives in read().
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Base64InputStream extends FilterInputStream {

    /**
     * True when encoding; this sets the block size and decides which refill branch read() takes.
     */
    private boolean encoding;

    /**
     * Size of one converted block in buffer: 4 encoded characters, or 3 decoded bytes.
     */
    private int blockSize;

    private byte[] buffer;

    /**
     * Next index to hand out from buffer; -1 means the buffer is empty and must be refilled first.
     */
    private int bufferPos;

    private boolean breakLines;

    /**
     * Characters emitted on the current output line; it is counted for every byte but only checked
     * when encoding with line breaks.
     */
    private int lineLength;

    /**
     * Lookup table from Base64Util; decoding skips any byte whose entry is -5 or less.
     */
    private byte[] alphabet;

    private int options;

    /**
     * Number of valid bytes in buffer since the last refill; a read at or past this index reports
     * end of stream.
     */
    private int decodedLength;

    public Base64InputStream(InputStream in) {
        this(in, 0);
    }

    public Base64InputStream(InputStream in, int options) {
        super(in);
        this.options = options;
        // bit 8: break encoded output into lines of 76 characters
        breakLines = (options & 8) > 0;
        // bit 1: encode instead of decode
        encoding = (options & 1) > 0;
        blockSize = encoding ? 4 : 3;
        buffer = new byte[blockSize];
        bufferPos = -1;
        lineLength = 0;

        alphabet = Base64Util.getDecodabet(options);
    }

    @Override
    public int read() throws IOException {
        if (bufferPos < 0) {
            if (encoding) {
                byte[] b3 = new byte[3];
                int numBinaryBytes = 0;
                // Gathers up to three raw bytes; a short final group, for example 2 bytes, is
                // still encoded, and Base64Util receives the real count.
                for (int i = 0; i < 3; i++) {
                    int b = in.read();
                    if (b >= 0) {
                        b3[i] = (byte) b;
                        numBinaryBytes++;
                    } else {
                        break;
                    }
                }
                if (numBinaryBytes > 0) {
                    Base64Util.encode3to4(b3, 0, numBinaryBytes, buffer, 0, options);
                    bufferPos = 0;
                    // An encoded block is always four characters, even for a short final group.
                    decodedLength = 4;
                }
                else {
                    return -1;
                }
            } else {
                byte[] b4 = new byte[4];
                int i = 0;
                for (i = 0; i < 4; i++) {
                    int b = 0;
                    // skip whitespace and other ignorable characters
                    do {
                        b = in.read();
                    } while (b >= 0 && this.alphabet[b & 127] <= -5);
                    if (b >= 0) {
                        b4[i] = (byte) b;
                    } else {
                        break;
                    }
                }
                // Only a full quartet is decoded. End of input after 0 characters is a clean end;
                // after 1 to 3 characters it is an error.
                if (i == 4) {
                    // decode4to3 returns how many bytes the quartet yields, so a padded final
                    // quartet can leave decodedLength below 3.
                    decodedLength = Base64Util.decode4to3(b4, 0, buffer, 0, options);
                    bufferPos = 0;
                } else {
                    if (i == 0)
                        return -1;
                    else
                        throw new IOException("Improperly padded Base64 input.");
                }
            }
        }
        if (bufferPos < 0)
            throw new IOException("Error in Base64 code reading stream.");
        // Example: a final quartet that decodes to 1 byte sets decodedLength to 1. After that
        // byte, bufferPos is 1 and never reaches blockSize 3, so every later read returns -1 here.
        if (bufferPos >= decodedLength)
            return -1;
        int b = 0;
        // After 76 characters a newline is returned without consuming buffer, so the pending
        // character comes on the next call.
        if (encoding && breakLines && lineLength >= 76) {
            lineLength = 0;
            return '\n';
        } else {
            lineLength++;
            b = buffer[bufferPos++];
            // A fully drained block resets bufferPos to -1, which makes the next call refill.
            if (bufferPos >= blockSize)
                bufferPos = -1;
            // Masking to 0..255 keeps data bytes apart from the -1 end marker.
            return b & 0xFF;
        }
    }

    @Override
    public int read(byte dest[], int off, int len) throws IOException {
        int i;
        int b;
        // Bytes are pulled one at a time through read(), so the same line-break and padding rules
        // apply; a len of 0 returns 0.
        for (i = 0; i < len; i++) {
            b = read();
            if (b >= 0)
                dest[off + i] = (byte) b;
            else if (i == 0)
                return -1;
            else
                break;
        }

        return i;
    }

}
