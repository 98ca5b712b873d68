/*
 * Keeps three 32-bit words that are updated one byte at a time. The first takes a reflected CRC-32
 * step. The second adds the first word's low byte, then multiplies and adds. The third takes a
 * CRC-32 step fed by the second word's top byte.
 */
package app.checksum;

public class ChecksumState {
    public static final int[] crcTable;

    static {
        int crc, crcShift;
        int i, bit;
        crcTable = new int[256];

        for (i = 0; i < 256; i++) {
            crc = i;
            for (bit = 0; bit < 8; bit++) {
                crcShift = crc & 1;
                crc = crc >>> 1;
                if (crcShift == 1) {
                    crc = crc ^ 0xEDB88320;
                }
            }
            crcTable[i] = crc;
        }
    }

    public final int[] state = new int[3];

    public void update(byte aByte) {
        state[0] = crcTable[(state[0] ^ aByte) & 0xFF]
                ^ (state[0] >>> 8);

        state[1] += (state[0] & 0x000000FF);
        state[1] = state[1] * 0x08088405 + 1;

        state[2] = crcTable[(state[2] ^ (state[1] >> 24)) & 0xFF]
                ^ (state[2] >>> 8);
    }
}
