/*
 * Maps sync table codes to local table names. The code map uses keys in the form number-0, and a
 * second map gives each table name its number. Both maps stay null until initMaps is called.
 */
package unnamed;

import java.util.HashMap;

public class TableNameRegistry {

	/**
	 * These fields are public and not final. initMaps copies their current values, so a later
	 * change does not reach the maps until initMaps runs again.
	 */
	public static String ptypeTable = "ptype";
	public static String ptypeUnitTable = "xw_PtypeUnit";	
	public static String ptypePriceTypeTable = "xw_P_PriceType";
	public static String ptypePriceTable = "xw_P_PtypePrice";
	public static String ptypeBarCodeTable = "xw_PtypeBarCode";
	public static String employeeTable = "employee";
	public static String departmentTable = "Department";
	public static String btypeTable = "btype";
	public static String stockTable = "Stock";
	public static String atypeTable = "atype";
	public static String  goodsStockTable= "GoodsStock";  
	public static String ptypeBPriceTable = "PtypeBPrice";
	
	static HashMap codeToTableMap = null;
	static HashMap tableToIdMap = null;
	static void initMaps() {
		codeToTableMap = new HashMap();
		codeToTableMap.put("1-0", ptypeTable);
		codeToTableMap.put("2-0", ptypeUnitTable);
		codeToTableMap.put("3-0", ptypePriceTypeTable);
		codeToTableMap.put("4-0", ptypePriceTable);
		codeToTableMap.put("5-0", ptypeBarCodeTable);
		codeToTableMap.put("6-0", employeeTable);
		codeToTableMap.put("7-0", departmentTable);
		codeToTableMap.put("8-0", btypeTable);
		codeToTableMap.put("9-0", stockTable);
		codeToTableMap.put("10-0", atypeTable);
		codeToTableMap.put("11-0", goodsStockTable);
		codeToTableMap.put("12-0", ptypeBPriceTable);
		
		tableToIdMap = new HashMap();
		tableToIdMap.put(ptypeTable, 1);
		tableToIdMap.put(ptypeUnitTable, 2);
		tableToIdMap.put(ptypePriceTypeTable, 3);
		tableToIdMap.put(ptypePriceTable, 4);
		tableToIdMap.put(ptypeBarCodeTable, 5);
		tableToIdMap.put(employeeTable, 6);
		tableToIdMap.put(departmentTable, 7);
		tableToIdMap.put(btypeTable, 8);
		tableToIdMap.put(stockTable, 9);
		tableToIdMap.put(atypeTable, 10);
		tableToIdMap.put(goodsStockTable, 11);
		tableToIdMap.put(ptypeBPriceTable, 12);
	}
	
	/**
	 * Takes a code and returns the table name. After initMaps, getTableCode("5-0") gives
	 * "xw_PtypeBarCode"; before initMaps, or for an unknown code, the result is null.
	 */
	public static String getTableCode(String tn) {
		if (codeToTableMap != null)
		return (String)codeToTableMap.get(tn);
		else
			return null;
	}
}
