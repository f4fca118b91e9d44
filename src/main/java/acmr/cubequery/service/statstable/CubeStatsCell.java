/*
 * An immutable cell description whose fields are set only by the constructor, with getters and no
 * setters. Row and col give the cell's position, and rowspan and colspan give how many rows and
 * columns it covers.
 */
package acmr.cubequery.service.statstable;

/**
 * Excel 单元格：位置、合并行列数、类型(col/row/cell)、内容，以及上右下左四条线(1有0无)
 */
public class CubeStatsCell {
	private int row;
	private int col;
	private int rowspan;
	private int colspan;
	private String type;
	private String contents;
	/**
	 * By the class comment, four 1/0 flags in the order top, right, bottom, left; for example,
	 * "1010" would draw only the top and bottom lines.
	 */
	private String line;

	public CubeStatsCell(int row, int col, int rowspan, int colspan, String type, String contents, String line) {
		this.row = row;
		this.col = col;
		this.rowspan = rowspan;
		this.colspan = colspan;
		this.type = type;
		this.contents = contents;
		this.line = line;
	}

	public int getRow() {
		return row;
	}

	public int getCol() {
		return col;
	}

	public int getRowspan() {
		return rowspan;
	}

	public int getColspan() {
		return colspan;
	}

	public String getType() {
		return type;
	}

	public String getContents() {
		return contents;
	}

	public String getLine() {
		return line;
	}
}
