/*
 * Checks that the ring buffer hands bytes back in write order even when a write runs past the end
 * of its storage, and that a write too large for the free space is refused whole.
 */
package com.soltarix.android.amplitube.usb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ByteRingBufferTest {
    @Test
    public void bytesComeOutInOrderAcrossTheWrapAndOverflowIsDropped() {
        ByteRingBuffer buffer = new ByteRingBuffer(null);
        byte[] block = new byte[10000];
        byte[] sink = new byte[10000];
        // Writing and then draining 10000 bytes moves both positions forward, so the next
        // 8000-byte write has to cross the end of the storage.
        buffer.write(block, block.length);
        assertTrue(buffer.read(sink, block.length));

        byte[] data = new byte[8000];
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        buffer.write(data, data.length);              // wraps past 16 KiB
        buffer.write(new byte[9000], 9000);           // does not fit: dropped whole
        assertEquals(8000, buffer.available());

        byte[] out = new byte[8000];
        // A read asking for more than is available fails, and it consumes nothing: the 8000-byte
        // read that follows still gets every byte.
        assertFalse(buffer.read(out, 8001));
        assertTrue(buffer.read(out, 8000));
        assertArrayEquals(data, out);
        assertEquals(0, buffer.available());
    }
}
