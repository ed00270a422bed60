/*
 * Copies a Cursor's rows into a String array, all of them on construction or one page at a time
 * through goToPage, and keeps the paging figures. The Cursor stays open and held by this object
 * until close or finalization. goToPage moves the cursor and replaces data and rows, so the
 * getters report the last page loaded.
 */
package unnamed;

import android.database.Cursor;

import java.lang.reflect.Array;

/**
 * Pages through the rows of a Cursor as string arrays.
 */
public class CursorPager implements QueryResult {

	/**
	 * Rows now held in data: the full count after construction, the size of the loaded page after
	 * goToPage.
	 */
	private int rows;

	private int cols;

	private int rowsTotal;

	private String[][] data;

	private String[] colsName;

	private int pageCount;

	private int pageNum;

	private int beginRows;

	private Cursor cursor;

	public CursorPager(Cursor cursor) {
		this.cursor = cursor;
		this.rows = cursor.getCount();

		this.cols = cursor.getColumnCount();
		this.rowsTotal = cursor.getCount();

		this.data = this.readData();
		this.colsName = this.readColsName();
	}

	/**
	 * Reads every row starting from the first, and as a side effect sets beginRows and pageNum to
	 * 0.
	 */
	private String[][] readData() {
		String[][] data = null;
		if (this.cursor != null) {
			Cursor cursor = this.cursor;
			String[][] dataTmp = new String[this.rows][this.cols];
			if (!cursor.isFirst()) {
				cursor.moveToFirst();
			}
			data = new String[this.rows][this.cols];

			int i = 0;

			while (!cursor.isAfterLast()) {
				for (int index = 0; index < this.cols; index++) {
					data[i][index] = cursor.getString(index);
				}
				cursor.moveToNext();
				i++;
			}
		}
		this.beginRows = 0;
		this.pageNum = 0;
		return data;
	}

	private String[] readColsName() {
		String[] key = null;
		if (this.cursor != null) {
			key = this.cursor.getColumnNames();
		}
		return key;
	}

	/**
	 * pageNum is zero-based, so page 2 with 10 rows per page starts at row 20.
	 */
	public void goToPage(int pageNum, int pageRows) {
		this.pageNum = pageNum;
		int beginRows = 0;
		if (pageNum != 0) {
			beginRows = pageNum * pageRows;
		}
		// Rounds the page count up: 25 rows at 10 per page gives 3 pages.
		if (rowsTotal % pageRows == 0) {
			this.pageCount = rowsTotal / pageRows;
		} else {
			this.pageCount = rowsTotal / pageRows + 1;
		}

		this.beginRows = beginRows;
		this.rows = pageRows;
		String[][] data = null;
		if (this.cursor != null) {
			Cursor cursor = this.cursor;
			String[][] dataTmp = new String[this.rows][this.cols];
			cursor.moveToPosition(this.beginRows);
			int endRows = 0;
			// Clips the last page: with 25 rows, page 2 at 10 per page reads only 5.
			if (this.rows > (this.rowsTotal - this.beginRows)) {
				endRows = this.rowsTotal - this.beginRows;
			} else {
				endRows = this.rows;
			}
			// From here rows is the count actually read, not the requested page size.
			this.rows = endRows;
			data = new String[endRows][this.cols];

			for (int i = 0; i < endRows; i++) {
				for (int index = 0; index < this.cols; index++) {
					data[i][index] = cursor.getString(index);
				}
				cursor.moveToNext();

			}
		}
		this.data = data;

	}

	public void close() {
		Logger.debug("res is close");
		if (this.cursor != null && !this.cursor.isClosed()) {
			this.cursor.close();
		}
	}

	protected void finalize() throws Throwable {
		if (this.cursor != null && !this.cursor.isClosed()) {
			this.cursor.close();
		}
		super.finalize();
	}

	public int getBeginRows() {
		return beginRows;
	}

	public int getCols() {
		return cols;
	}

	public String[] getColsName() {
		return colsName;
	}

	public String[][] getData() {
		return data;
	}

	public int getPageCount() {
		return pageCount;
	}

	public int getPageNum() {
		return pageNum;
	}

	public int getReturnCode() {
		return 0;
	}

	public int getRows() {
		return rows;
	}

	public int getRowsTotal() {
		return rowsTotal;
	}

	public Cursor getSource() {
		return this.cursor;
	}
}
