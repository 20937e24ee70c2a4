/*
 * Holds a fixed table of 14 ints and writes a 7-byte header into a ParsableByteArray.
 */
package app.player;

public final class HeaderWriter {

    public static final int[] SAMPLE_RATES;

    static {

        int[] array = new int[14];
        array[0] = 2002;
        array[1] = 2000;
        array[2] = 1920;
        array[3] = 1601;
        array[4] = 1600;
        array[5] = 1001;
        array[6] = 1000;
        array[7] = 960;
        array[8] = 800;
        array[9] = 800;
        array[10] = 480;
        array[11] = 400;
        array[12] = 400;
        array[13] = 2048;
        SAMPLE_RATES = array;
    }

    public static void writeHeader(int fullframe, com.google.android.exoplayer2.util.ParsableByteArray buffer) {
        // reset(7) sets the limit to 7 and grows the backing array if needed, so the seven writes
        // below stay in bounds.
        buffer.reset(7);
        byte[] array = buffer.getData();
        array[0] = -84;
        array[1] = 64;
        array[2] = -1;
        array[3] = -1;
        // Bytes 4 to 6 hold the low 24 bits of fullframe, most significant first: 0x012345 gives
        // 0x01, 0x23, 0x45. Higher bits are dropped.
        array[4] = (byte) (fullframe >> 16 & 0xFF);
        array[5] = (byte) (fullframe >> 8 & 0xFF);
        array[6] = (byte) (fullframe & 0xFF);
    }
}
