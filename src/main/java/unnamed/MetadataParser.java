/*
 * Locates the metadata block in a font held in a ByteBuffer and returns it as a MetadataList. A
 * big-endian reader walks the font's table list to find the metadata table, then that table's item
 * list to find the emoji item. parseBuffer moves a copy of the buffer to that item's offset and
 * hands it to the flatbuffer reader.
 */
package unnamed;

import androidx.emoji2.text.flatbuffer.MetadataList;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MetadataParser {

    /**
     * Find metadata box
     */
    public static MetadataParser.BoxRange findMetadataBox(MetadataParser.ByteReader byteReader) throws IOException {
        // Header: 4 bytes skipped, a 2-byte table count, then 6 more bytes skipped; more than 100
        // tables is treated as unreadable.
        byteReader.skip(4);
        int numOfBoxes = byteReader.readUnsignedShort();
        if (numOfBoxes > 100) {
            throw new IOException("Cannot read metadata.");
        }

        byteReader.skip(6);

        //Find metadata box
        long metadataOffset = -1;
        // Each table entry is 16 bytes: type, 4 skipped, offset, 4 skipped; the scan stops at the
        // first match. A match on the first entry leaves the reader at 28, so an offset of 100
        // means skipping 72.
        for (int i = 0; i < numOfBoxes; ++i) {
            final int type = byteReader.readInt();
            byteReader.skip(4);
            final long offset = byteReader.readUnsignedInt();
            byteReader.skip(4);
            if (1835365473 == type) {//'meta' box
                metadataOffset = offset;
                break;
            }
        }

        if (metadataOffset != -1) {
            // The table offset is absolute, so the skip is its distance from the current position.
            byteReader.skip((int) (metadataOffset - byteReader.getPosition()));
            byteReader.skip(12);

            // Items are 12 bytes each: type, offset from the table start, size; the first item of
            // either accepted type wins.
            final long itemCount = byteReader.readUnsignedInt();
            for (int i = 0; i < itemCount; ++i) {
                final int type = byteReader.readInt();
                final long offset = byteReader.readUnsignedInt();
                final long size = byteReader.readUnsignedInt();

                if (1164798569 == type || 1701669481 == type) {//'Emji' or 'emji' item
                    return new MetadataParser.BoxRange(metadataOffset + offset, size);
                }
            }
        }
        throw new IOException("Cannot read metadata.");
    }

    /**
     * Parse metadata
     */
    public static MetadataList parseBuffer(ByteBuffer fontBuffer)
            throws IOException {
        // The duplicate has its own position, so the caller's buffer position does not move.
        ByteBuffer buffer = fontBuffer.duplicate();
        MetadataParser.BoxRange metadataRange = findMetadataBox(new BigEndianBufferReader(buffer));
        ((Buffer) buffer).position((int) metadataRange.getOffset());
        return MetadataList.getRootAsMetadataList(buffer);
    }

    public static class BigEndianBufferReader implements ByteReader {
        public final ByteBuffer buffer;

        public BigEndianBufferReader(ByteBuffer buffer) {
            this.buffer = buffer;
            this.buffer.order(ByteOrder.BIG_ENDIAN);
        }

        @Override
        public int readInt() throws IOException {
            return buffer.getInt();
        }

        @Override
        public void skip(int bytesToSkip) throws IOException {
            ((Buffer) buffer).position(buffer.position() + bytesToSkip);
        }

        @Override
        public long readUnsignedInt() throws IOException {
            return unsignedInt(buffer.getInt());
        }

        @Override
        public long getPosition() {
            return buffer.position();
        }

        @Override
        public int readUnsignedShort() throws IOException {
            return unsignedShort(buffer.getShort());
        }
    }

    public interface ByteReader {
        int readInt() throws IOException;

        void skip(int bytesToSkip) throws IOException;

        long readUnsignedInt() throws IOException;

        long getPosition();

        int readUnsignedShort() throws IOException;
    }

    /**
     * Masks off the sign: a short of -1 becomes 65535, and an int of -1 becomes 4294967295.
     */
    public static int unsignedShort(short s) {
        return s & 0XFFFF;
    }

    public static long unsignedInt(int i) {
        return i & 0XFFFFFFFFL;
    }

    public static class BoxRange {
        public final long offset;
        public final long size;

        public BoxRange(long offset, long size) {
            this.offset = offset;
            this.size = size;
        }

        public long getOffset() {
            return offset;
        }
    }
}
