package unnamed;

public interface QueryResult {    
	 /**
     * @return String[]列名称集合
     */
    public String[] getColsName();

    /**
     * @return String[][]数据集合
     */
    public String[][] getData();

    /**
     * @return 数据的总行数
     */
    public int getRows();

    /**
     * @return 数据的总列数
     */
    public int getCols();
    
    /**
     * @return 查询数据的开始行
     */
    public int getBeginRows();
    
    /**
     * @return 查询返回的总行数（原始总和）
     */
    public int getRowsTotal(); 
    
    /**
     * @return 查询的返回码
     */
    public int getReturnCode();
    
    /**
     * @return 分页时得到 页数
     */
    public int getPageCount(); 
    
    /**
     * @return 分页时得到 实际第几页
     */
    public int getPageNum();
    
}
