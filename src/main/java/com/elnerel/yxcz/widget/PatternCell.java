package com.elnerel.yxcz.widget;

/**
 * One of the nine cells of LockPatternView, shared: of() hands out the same instance each time.
 */
public final class PatternCell {
	private static final PatternCell[][] cells = new PatternCell[3][3];

	static {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				cells[i][j] = new PatternCell(i, j);
			}
		}
	}

	final int row;
	final int column;

	private PatternCell(int row, int column) {
		this.row = row;
		this.column = column;
	}

	public static PatternCell of(int row, int column) {
		return cells[row][column];
	}
}
