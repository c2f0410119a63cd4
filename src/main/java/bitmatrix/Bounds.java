/*
 * Holds minimum and maximum row and column counts and exposes them read-only through getters.
 */
package bitmatrix;

public final class Bounds {
	private int maxCols;
	private int maxRows;
	private int minCols;
	private int minRows;

	public final int getMaxCols() {
		return maxCols;
	}

	public final int getMaxRows() {
		return maxRows;
	}

	public final int getMinCols() {
		return minCols;
	}

	public final int getMinRows() {
		return minRows;
	}
}
