/*
 * Holds one column's display settings as five string properties. They can be read and written
 * through typed accessors or by attribute name. getValue and setValue map a name to a field
 * through the attributeNames table, so both depend on that array's order.
 */
package unnamed;

/**
 * @Description: 列循环工具类
 */
public class ColumnConfig {
	// Visible: (true) 每一行显示几个数据（） DataFiled:允许在事件中使用（即对应指定的实体属性）
	private String visible, DataFiled, DataFiledASName;
	/**
	 * Index order matters: positions 0 to 4 pick visible, DataFiled, DataFiledASName, text and
	 * width in both getValue and setValue. The array is public and its elements can be replaced,
	 * which changes the names each lookup accepts.
	 */
	public final String[] attributeNames = new String[] { "Visible",
			"DataFiled", "DataFiledASName", "Text", "Width" };
	/**
	 * 屏幕上显示的名称， 即字段对应的中文名称
	 */
	private String text;
	/**
	 * 每一列的宽度
	 */
	private String width;

	public String getDataFiled() {
		return DataFiled;
	}

	public String getDataFiledASName() {
		return DataFiledASName;
	}

	public String getText() {
		return text;
	}

	/**
	 * Matching is exact and case-sensitive, so getValue("Text") returns text but "text" throws. An
	 * unknown name throws RuntimeException, and a null name throws NullPointerException from
	 * equals.
	 */
	public String getValue(String name) {
		String value = "";
		if (name.equals(attributeNames[0])) {
			value = visible;
		} else if (name.equals(attributeNames[1])) {
			value = DataFiled;
		} else if (name.equals(attributeNames[2])) {
			value = DataFiledASName;
		} else if (name.equals(attributeNames[3])) {
			value = text;
		} else if (name.equals(attributeNames[4])) {
			value = width;
		} else
			throw new RuntimeException("filed is not fined");
		return value;
	}

	public String getWidth() {
		return width;
	}

	public String isVisible() {
		return visible;
	}

	public void setDataFiled(String dataFiled) {
		DataFiled = dataFiled;
	}

	public void setDataFiledASName(String dataFiledASName) {
		DataFiledASName = dataFiledASName;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Uses the same name matching as getValue: an unmatched name throws and leaves every field
	 * unchanged.
	 */
	public void setValue(String name, String value) {
		if (name.equals(attributeNames[0])) {
			visible = value;
		} else if (name.equals(attributeNames[1])) {
			DataFiled = value;
		} else if (name.equals(attributeNames[2])) {
			DataFiledASName = value;
		} else if (name.equals(attributeNames[3])) {
			text = value;
		} else if (name.equals(attributeNames[4])) {
			width = value;
		} else
			throw new RuntimeException("filed is not fined");
	}

	public void setVisible(String isVisible) {
		this.visible = isVisible;
	}

	public void setWidth(String width) {
		this.width = width;
	}
}
