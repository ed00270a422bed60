/*
 * Holds one XML element: a tag name, text, a count named taglistlength and attributes stored as
 * [name, value] pairs. Attributes can be read or changed by position or by name, but the setters
 * never add a pair.
 */
package unnamed;

public class XmlElement {
	private	String	Tagname = null;
	private String[][] attributes=null;
	private	String	Text = null;
	private int taglistlength=0;	
	
	 public String[][] getAttribute(){
		return attributes;
	}
	/**
	 * Returns null when there are no attributes or the index is at or past the end; a negative
	 * index throws instead.
	 */
	public String getAttributeValue(int index){
		if( attributes==null || attributes.length-1<index)
			return null;
		else
			return attributes[index][1];
	}
	/**
	 * Returns the value of the first pair whose name matches, or null if there is none.
	 */
	public String getAttributeValue(String attName){
		String attVlaue=null;
		if(attributes==null){
			return attVlaue;
		}
		for(String[] langKey:attributes){
		if(attName.equals(langKey[0])){
			attVlaue=langKey[1];
			break ;
		}
		}
		
		return attVlaue;
	}
	
	public int getAttributecount()
	{
		return (attributes!=null)?attributes.length:0;
	}
	public int getTaglistlength(){
		return this.taglistlength;
	}
	public String getTagname(){
		return Tagname;
	}
	public String getText(){
		return Text;
	}
	public  void setAttribute(String[][] str)
	{
		 attributes = str;
	}
	/**
	 * Returns false when there are no attributes or the index is past the end; only the value
	 * changes, not the name.
	 */
	public boolean setAttributeValueByName(int index, String Value){
		if(attributes==null)
		{
			return false;
		}
		if( attributes.length<=index)
		{return false;}
		else{
			attributes[index][1]=Value;
			return true;
		}
	}
	/**
	 * 
	 * @param attName 属性名称
	 * @param Value 属性值
	 */
	public boolean setAttributeValueByName(String attName, String Value){
		if(this.attributes==null)
		{
			
			return false;
		}
		int count=this.getAttributecount();
		for(int i=0;i<count;i++)
		{

			if(attName.equals(attributes[i][0]))
			{
				attributes[i][1]=Value;
				return true;
			}

		}
		//没找到
		return false;
	
	}
			

	public void setTaglistlength(int taglistlength) {
		this.taglistlength = taglistlength;
	}
	public void setTagname(String tagname) {
		Tagname = tagname;
	}
	public void setText(String text) {
		Text = text;
	}
	@Override
	public String toString() {
		 // Values are not escaped. With tag "a", pair {"id","1"}, text "x" and count 2, the result
		 // is <a id="1">x</a  2>.
		 String result="<"+this.Tagname ;
		 if(attributes!=null){
		  for(int i=0;i<attributes.length;i++)
		  {
			
			 result=result+" " +attributes[i][0] +"=\""+attributes[i][1]+"\""; 
		  }
		 }
		 result=result+">" +this.Text+"</"+this.Tagname+"  "+this.taglistlength +">";
		return result;
	}

	
}
