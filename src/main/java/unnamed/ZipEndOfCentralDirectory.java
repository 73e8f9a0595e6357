package unnamed;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Helper class for reading and writing the ZIP
 * end of central directory record.
 *
 */
public final class ZipEndOfCentralDirectory {

    /**
     * @param endOfCentralDirectory as produced by {@link #findEndOfCentralDirectory}.
     */
    public static long getCentralDirectoryOffset(ByteBuffer endOfCentralDirectory) {
        checkLittleEndian(endOfCentralDirectory);
        // Field offsets are relative to the record start at the buffer's position: size at +12,
        // offset at +16.
        return readUnsignedInt(endOfCentralDirectory, endOfCentralDirectory.position() + 16);
    }

    /**
     * @param endOfCentralDirectory as produced by {@link #findEndOfCentralDirectory}.
     */
    public static long getCentralDirectorySize(ByteBuffer endOfCentralDirectory) {
        checkLittleEndian(endOfCentralDirectory);
        return readUnsignedInt(endOfCentralDirectory, endOfCentralDirectory.position() + 12);
    }

    /**
     * Finds the end of central directory (EOCD) record in the given archive. Returns the EOCD
     * block contents (bytes) and the offset in the archive at which the EOCD starts.
     */
    public static Pair<ByteBuffer, Long> findEndOfCentralDirectory(RandomAccessFile in) throws IOException {
        // ZIP File structure:
        // [Optional prepended data of arbitrary size]
        // ZIP entries, each starting with Local File Header record
        // Central directory: list of records, line the Local File Header, but the extended version
        // Optional ZIP64 EOCD Locator record
        // End of central directory record: contains the central directory offset and size.
        //   With zip comment, the size of EoCD record is 22 to 65557 (<= 22 +
        //   0xffff(max length of zip comment)). With EoCD size field, minimum file size is 22 bytes.
        if (in.length() < 22) {
            return null;
        }

        // Read assuming no zip file comment.
        Pair<ByteBuffer, Long> toReturn = searchEndOfCentralDirectory(in, 0);
        if (toReturn != null) {
            return toReturn;
        }
        final int maxCommentSize = 0xffff;
        return searchEndOfCentralDirectory(in, maxCommentSize);
    }

    /**
     * Updates the given end of central directory (EOCD) record with the given offset of the central
     * directory.
     *
     * @param endOfCentralDirectory EOCD to be updated; byte order must be
     *        {@link ByteOrder#LITTLE_ENDIAN little endian}
     */
    public static void setCentralDirectoryOffset(ByteBuffer endOfCentralDirectory,
            long centralDirectoryOffset) {
        checkLittleEndian(endOfCentralDirectory);
        int offset = endOfCentralDirectory.position() + 16;
        if ((centralDirectoryOffset < 0) || (centralDirectoryOffset > 0xffffffffL)) {
            throw new IllegalArgumentException("uint32 value of out range: " + centralDirectoryOffset);
        }
        endOfCentralDirectory.putInt(offset, (int) centralDirectoryOffset);
    }

    /**
     * Returns the unsigned int value of four bytes starting at the given offset in the ByteBuffer.
     *
     * @param buffer byte input buffer
     * @param offset offset with buffer
     * @return uint32 value
     */
    public static long readUnsignedInt(ByteBuffer buffer, int offset) {
        // Absolute read, so the buffer position is unchanged.
        return buffer.getInt(offset) & 0xffffffffL;
    }

    public static Pair<ByteBuffer, Long> searchEndOfCentralDirectory(RandomAccessFile in,
            int maxCommentSize) throws IOException {

        long archiveSize = in.length();
        if (archiveSize < 22) {
            return null;
        }
        // The read window is limited by the file size. For example, a 100-byte file with
        // maxCommentSize 0xffff gives commentSize 78 and a 100-byte window starting at 0.
        int commentSize = (int) Math.min(maxCommentSize, archiveSize - 22);
        int eocdSize = 22 + commentSize;

        ByteBuffer buffer = ByteBuffer.allocate(eocdSize);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        long position = archiveSize - buffer.capacity();
        in.seek(position);
        in.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());

        // Search the EOCD signature backwards from the last possible record start
        checkLittleEndian(buffer);
        int eocdOffset = -1;
        int end = buffer.capacity() - 22;
        if (end >= 0) {
            int maxCommentLength = Math.min(end, 0xffff);
            int EOCD_SIGNATURE = 0x06054b50;
            // Scans backwards from the last place a 22-byte record can start. offset equals the
            // number of bytes after that record.
            for (int offset = 0; offset <= maxCommentLength; offset++) {
                int currentPos = end - offset;
                if (buffer.getInt(currentPos) == EOCD_SIGNATURE) { //Find header
                    // The char cast reads the comment length as unsigned, so 0xffff gives 65535.
                    char commentLenght = (char) buffer.getShort(currentPos + 20);
                    // A signature is accepted only if its comment length reaches exactly to the
                    // end of the file. This rejects matching bytes that fall inside a comment.
                    if (commentLenght == offset) { //Validate comment lenght
                        eocdOffset = currentPos;
                        break;
                    }
                }
            }
        }
        if (eocdOffset == -1) {
            return null;
        }

        // Extract eocd
        ((Buffer) buffer).position(eocdOffset);
        // slice starts at the record and always has big-endian order, so little-endian must be set
        // again.
        ByteBuffer eocd = buffer.slice();
        eocd.order(ByteOrder.LITTLE_ENDIAN);
        // The second value is the record's absolute offset in the file.
        return Pair.create(eocd, position + eocdOffset);
    }

    /**
     * Checks that the buffer has the little endian byte order.
     *
     * @param buffer byte input buffer
     */
    public static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }
    }

}
