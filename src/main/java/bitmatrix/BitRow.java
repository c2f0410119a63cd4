/*
 * Fixed-size row of 0/1 bytes that appendBits writes in sequence and scaleRow widens. Writing past
 * the size given at construction throws ArrayIndexOutOfBoundsException.
 */
package bitmatrix;

public final class BitRow {

	private final byte[] row;
	private int currentLocation;

	public BitRow(int size) {
		row = new byte[size];
		currentLocation = 0;
	}

	public final void appendBits(int bit, boolean one) {
		int i = 0;
		while (i < bit) {
			row[currentLocation++] = (byte) (one ? 1 : 0);
			i += 1;
		}

	}

	public final byte[] scaleRow(int scale) {
		byte[] bytes = new byte[row.length * scale];

		int index = 0;
		while (index < bytes.length) {
			// Each cell is repeated scale times; for example, row [1, 0] with scale 3 becomes [1,
			// 1, 1, 0, 0, 0].
			bytes[index] = row[index / scale];
			index += 1;
		}

		return bytes;
	}
}
