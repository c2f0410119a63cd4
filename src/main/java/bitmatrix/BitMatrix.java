/*
 * Grid of BitRow lines that is filled one row at a time. advanceRow moves the row cursor, and
 * getCurrentRow exposes that row so bits can be appended to it. toScaledBytes then expands the
 * grid by p horizontally and q vertically, writing the rows from bottom to top.
 */
package bitmatrix;

public final class BitMatrix {

	private final BitRow[] matrix;
	private final int width;
	private final int height;
	private int currentRow;

	public BitMatrix(int rows, int numBytes) {
		matrix = new BitRow[rows];
		for (int i = 0; i < rows; i++) {
			// Each row holds (numBytes + 4) * 17 + 1 cells, which is more than width. For example,
			// numBytes 2 gives 103 cells against a width of 34.
			matrix[i] = new BitRow(((numBytes + 4) * 17) + 1);
		}
		width = numBytes * 17;
		height = rows;
		currentRow = -1;
	}

	public final BitRow getCurrentRow() {
		// currentRow starts at -1, so advanceRow must be called before the first access or this
		// throws ArrayIndexOutOfBoundsException.
		return matrix[currentRow];
	}

	public final byte[][] toScaledBytes(int p, int q) {
		byte[][] returnArray = new byte[height * q][width * p];
		int maxHeight = height * q;
		int i = 0;

		// rows are written bottom-up
		while (i < maxHeight) {
			// Each source row is repeated q times. With q 2 and 3 rows, output rows 5 and 4 come
			// from row 0, rows 3 and 2 from row 1, and rows 1 and 0 from row 2.
			returnArray[maxHeight - i - 1] = matrix[i / q].scaleRow(p);
			i += 1;
		}

		return returnArray;
	}

	public final void advanceRow() {
		currentRow++;
	}
}
