/*
 * Holds ColumnConfig arrays in one static map keyed by an id string; setColumnValue stores or
 * replaces an array, and the getters read it back whole or as one element.
 */
package unnamed;

import java.util.HashMap;

public class ColumnValueCache {
  private static HashMap columnCache=new HashMap();
  public static ColumnConfig getColumvalue(int index,String cid){
	  ColumnConfig[] columconfig= getColumvalue(cid);
	  return (columconfig==null)?null:columconfig[index];
  }
  public static ColumnConfig[] getColumvalue(String cid){
	 return  (columnCache==null)?null:(ColumnConfig[])columnCache.get(cid); 
  }
  public static void setColumnValue(String cid,ColumnConfig[] columconfig){
	  if(columnCache==null)columnCache=new HashMap();
	  columnCache.put(cid, columconfig);
  }
	
}
