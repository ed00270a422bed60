/*
 * Imports a delimited text file into database tables. The constructor fills the progress messages
 * and reads the whole file. After a header line come table sections, each with a title line
 * holding a table code and row count, then, when the count is above zero, a field-name line and
 * that many data rows, with fields split on ú. Rows go to insert in batches, which maps the table
 * name to an id and calls the matching DataSyncBuilder method, while progress goes to the
 * callback. Line positions and field names per table live in static maps shared by all instances
 * until close clears them.
 */
package unnamed;

import com.pribelix.qd.android.conf.MyApplication;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class TxtDbImporter {
	/**
	 * Maps each table code to {line number of its field-name line, row count}, or to null for an
	 * empty section.
	 */
	private static HashMap lineNumbers = new HashMap();
	private static HashMap fieldNames = new HashMap();
	private String filePath = null;
	public String header = "";
	private MyApplication application;
	private BackgroundTask callback;
	/**
	 * Static, so each new importer replaces the texts that setprocessMessage uses for all
	 * instances.
	 */
	private static String[] messageTexts;//消息文本内容

	public TxtDbImporter(MyApplication application, String filePath,
			BackgroundTask callback,String[] messageTexts) {
		this.application = application;
		this.filePath = filePath;
		this.callback = callback;
		// Assigned before setprocessMessage, which reads the static field, and before init, whose
		// progress calls need the messages.
		TxtDbImporter.messageTexts=messageTexts;
		setprocessMessage();
		init();
	}

	private static HashMap processMessages = null;

	// 添加消息文本
	public static void setprocessMessage() {
		processMessages = new HashMap();
		// Needs at least 12 texts, in the table order below; fewer throws
		// ArrayIndexOutOfBoundsException.
		String[] messageTexts=TxtDbImporter.messageTexts;
		processMessages.put(TableNameRegistry.ptypeTable, messageTexts[0]);
		processMessages.put(TableNameRegistry.ptypeUnitTable,messageTexts[1] );
		processMessages.put(TableNameRegistry.ptypePriceTypeTable,messageTexts[2]);
		processMessages.put(TableNameRegistry.ptypePriceTable, messageTexts[3]);
		processMessages.put(TableNameRegistry.ptypeBarCodeTable,messageTexts[4]);
		processMessages.put(TableNameRegistry.employeeTable, messageTexts[5]);
		processMessages.put(TableNameRegistry.departmentTable, messageTexts[6]);
		processMessages.put(TableNameRegistry.btypeTable, messageTexts[7]);
		processMessages.put(TableNameRegistry.stockTable, messageTexts[8]);
		processMessages.put(TableNameRegistry.atypeTable, messageTexts[9]);
		processMessages.put(TableNameRegistry.goodsStockTable,messageTexts[10] );
		processMessages.put(TableNameRegistry.ptypeBPriceTable, messageTexts[11]);
	}

	/**
	 * Empties the static maps and TableNameRegistry.codeToTableMap for every instance at once.
	 */
	public void close() {
		if (lineNumbers != null) {
			lineNumbers.clear();
		}
		if (fieldNames != null) {
			fieldNames.clear();
		}
		if (TableNameRegistry.codeToTableMap != null) {
			TableNameRegistry.codeToTableMap.clear();
		}
	}

	public boolean delete() {
		// Removes rows flagged deleted=1 in one execSql call with all the statements. The result
		// is whatever execSql returns.
		SqlDatabase temp = application.dbHelper.getDbcommon();
		String[] sql = new String[10];
		sql[0] = "delete from ptype where deleted=1";
		sql[1] = "delete from employee where deleted=1";
		sql[2] = "delete from employee where deleted=1";
		sql[3] = "delete from employee where deleted=1";
		sql[4] = "delete from employee where deleted=1";
		sql[5] = "delete from employee where deleted=1";
		sql[6] = "delete from Department where deleted=1";
		sql[7] = "delete from btype where deleted=1";
		sql[8] = "delete from Stock where deleted=1";
		sql[9] = "delete from atype where deleted=1";
		return temp.execSql(sql);
	}

	public String[] getFieldName(String tableCode) {
		if (fieldNames != null) {
			return (String[]) fieldNames.get(tableCode);
		}
		return null;
	}

	public String[] getFileTitleKey() {
		Set set = lineNumbers.keySet();
		String[] keys = null;
		if (set != null && set.size() != 0) {
			keys = new String[set.size()];
			set.toArray(keys);
			// Clearing the key set view also removes the entries from lineNumbers, so
			// getLineNumber returns null afterwards. Read line numbers first.
			set.clear();
		}
		return keys;
	}

	public int[] getLineNumber(String tableCode) {
		if (lineNumbers != null) {
			return (int[]) lineNumbers.get(tableCode);
		}
		return null;
	}

	/**
	 * <p>
	 * <b>方法描述: </b>
	 * <p>
	 * 文件内容入库
	 * 
	 */
	public void init() {
		TableNameRegistry.initMaps();
		File file = new File(filePath);
		if (!file.exists())
			return;
		if (file.canRead()) {
			try {
				java.io.FileInputStream fileInput = new java.io.FileInputStream(
						file);
				java.io.InputStreamReader inputReader = new java.io.InputStreamReader(
						fileInput);
				java.io.BufferedReader bufferedReader = new java.io.BufferedReader(
						inputReader);
				try {

				// The first line is kept as header; the second is the first section title.
				header = bufferedReader.readLine();
				String fileTitle = bufferedReader.readLine();
				// lineNumber is the 1-based number of the last line read, here 2 for the title
				// line.
				int lineNumber = 1;
				lineNumber++;
				String[] fileTitles = null;
				if (fileTitle != null) {
					fileTitles = StringUtil.split(fileTitle, "ú");
				}
				while (fileTitles != null) {
					String[] fieldName = null;
					int lines = 0;
					int[] line = null;
					// A title with no count, or with a count of 0, has no field-name line and
					// stores a null line entry. The count must parse as an integer, or
					// NumberFormatException leaves the constructor.
					if (fileTitles.length == 1) {
						line = null;
						lines = 0;
					} else if ((fileTitles.length > 1)
							&& (Integer.parseInt(fileTitles[1]) == 0)) {
						lines = 0;
						line = null;
					} else {
						String titleNames = bufferedReader.readLine();
						lineNumber++;
						if (titleNames != null) {
							fieldName = StringUtil.split(titleNames, "ú");
						}
						fieldNames.put(
								TableNameRegistry.getTableCode(fileTitles[0]),
								fieldName);
						lines = Integer.parseInt(fileTitles[1]);
						line = new int[2];
						line[0] = lineNumber;
						line[1] = Integer.parseInt(fileTitles[1]);
					}
					lineNumbers.put(TableNameRegistry.getTableCode(fileTitles[0]),
							line);
					ArrayList lineList = new ArrayList();
					int count = 0;
					// Reads exactly the declared number of rows. At end of file readLine gives
					// null, which insert skips.
					while (lines != 0) {
						count++;
						String lineString = bufferedReader.readLine();
						lines--;
						lineNumber++;
						lineList.add(lineString);
						// 每200行或读完时批量入库
						if ((lineList.size() == 200)
								|| (lines == 0)) {
							String[] values = new String[lineList.size()];
							lineList.toArray(values);
							// Progress values are the declared total as text, the rows read so
							// far, the table's message, null and the table name.
							callback.setCount(new Object[] { fileTitles[1],
									count,
									this.processMessages
											.get(TableNameRegistry.codeToTableMap
													.get(fileTitles[0])), null,
									TableNameRegistry.codeToTableMap
											.get(fileTitles[0]) });
							insert((String) TableNameRegistry.codeToTableMap
									.get(fileTitles[0]), values);
							if (lineList != null) {
								lineList.clear();
							}
						}
					}
					// The next title line starts the next section, and end of file ends the loop.
					fileTitle = bufferedReader.readLine();
					lineNumber++;
					fileTitles = null;
					if (fileTitle != null)
						fileTitles = StringUtil.split(fileTitle, "ú");
				}
				} finally {
				// Closed in reverse order of opening, even when reading fails.
				bufferedReader.close();
				inputReader.close();
				fileInput.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * <p>
	 * <b>方法描述: </b>
	 * <p>
	 * 根据不同表名，调用添加方法
	 */
	public boolean insert(String tablename, String[] values) {
		boolean inflag = false;
		Integer tableId = (Integer) TableNameRegistry.tableToIdMap
				.get(tablename);
		ArrayList arrayList = new ArrayList();
		int maxColNums = 0;
		String[][] filedValues = null;
		if (values != null) {
			for (String value : values) {
				String[] filedValue = null;
				// Null rows are skipped. Every other row is split on ú, and the widest row sets
				// maxColNums.
				if (value != null)
					filedValue = StringUtil.split(value, "ú");
				if (filedValue != null) {
					arrayList.add(filedValue);
					if (filedValue.length > maxColNums)
						maxColNums = filedValue.length;
				}
			}
			if (arrayList.size() != 0) {
				filedValues = (String[][]) Array.newInstance(String.class,
						new int[] { arrayList.size(), maxColNums });
				// toArray copies the split rows themselves into the outer array, so each row keeps
				// its own length.
				arrayList.toArray(filedValues);
				arrayList.clear();
				DataSyncBuilder tempDataSyncBuilder = new DataSyncBuilder(
						this.application);

				if (tableId != null) {
					switch (tableId.intValue()) {
					case 1:
						inflag = tempDataSyncBuilder.InsertToPtype(filedValues);

						break;
					// ptypeunit
					case 2:
						inflag = tempDataSyncBuilder
								.InsertToPtypeUnit(filedValues);
						break;
					// ptypepricetype
					case 3:
						inflag = tempDataSyncBuilder
								.InsertToPriceType(filedValues);
						break;
					// ptypeprice
					case 4:
						inflag = tempDataSyncBuilder
								.InsertToPtypePrice(filedValues);
						break;
					// ptypebarcode
					case 5:
						inflag = tempDataSyncBuilder
								.InsertToPtypeBarCode(filedValues);
						break;
					// employee
					case 6:
						inflag = tempDataSyncBuilder
								.InsertToEmployee(filedValues);
						break;
					// department
					case 7:
						inflag = tempDataSyncBuilder
								.InsertToDepartment(filedValues);
						break;
					// btype
					case 8:
						inflag = tempDataSyncBuilder.InsertToBtype(filedValues);
						break;
					// stock
					case 9:
						inflag = tempDataSyncBuilder.InsertToStock(filedValues);
						break;
					// atype
					case 10:
						inflag = tempDataSyncBuilder.InsertToAtype(filedValues);
						break;
					case 11:
						inflag = tempDataSyncBuilder
								.InsertToGoodsStock(filedValues);
						break;
					case 12:
						inflag = tempDataSyncBuilder
								.InsertToPtypeBPrice(filedValues);
						break;
					// An id outside 1 to 12 fails, and having no rows at all also fails.
					default:
						inflag = false;
					}
				} else {
					inflag = true;
				}
			} else {
				inflag = false;
			}
		} else {
			inflag = false;
		}
		return inflag;
	}

	/**
	 * txt 文件导入内存卡
	 * 
	 * @param filepath
	 *            文件路径 ，表头起始行上，表头终止行上（可多个，对应多个标头信息）
	 * @return 二维数组表示的该表数据内容
	 */
	public static String[][] filetodb(String filepath, int tableheadstartline,
			int tableheadendline) {
		// Static helper that reads the lines TxtFileReader returns for the given range and splits
		// them on ú as insert does. It returns null when there are none.
		String[][] inttostring = null;
		TxtFileReader fInCheck = new TxtFileReader();
		ArrayList lines = new ArrayList();
		ArrayList removealllist = new ArrayList();
		String[] filedstring = null;
		int maxColum = 0;
		lines = fInCheck.readTxtFile(filepath, tableheadstartline,
				tableheadendline);

		if (lines != null) {
			int size = lines.size();
			for (int i = 0; i < size; i++) {
				String stringbig = (String) lines.get(i);
				if (stringbig != null) {
					filedstring = StringUtil.split(stringbig, "ú");
					if (filedstring != null) {
						removealllist.add(filedstring);
						if (filedstring.length > maxColum)
							maxColum = filedstring.length;
					}
				}
			}
			if (removealllist.size() != 0) {
				inttostring = (String[][]) Array.newInstance(String.class,
						new int[] { removealllist.size(), maxColum });
				removealllist.toArray(inttostring);
				removealllist.clear();
				if (lines != null)
					lines.clear();
			} else
				inttostring = null;
		}
		return inttostring;
	}
}
