/*
 * Keeps an XML document as a flat list of XmlElement nodes in document order, built by
 * XmlListParser from a file or a stream. A node's taglistlength is the number of nodes that follow
 * it inside its element. Lookups walk the list with a tag path and then collect the nodes that
 * follow the last match, and the setters change the matched node only in memory. writeXml rebuilds
 * the nesting from those counts with an XmlSerializer and overwrites the backing file, so edits
 * persist only when it is called. If parsing fails the list stays null, lookups return null, and
 * the setters and writeXml return false.
 */
package unnamed;

import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

public class XmlDocument {
	/**
	 * This is the file that writeXml overwrites. It stays null when the document is built from a
	 * stream, so creatXml and writeXml then return false.
	 */
	private File file;
	private ArrayList nodes;

	public XmlDocument(String xmlFilePath) {
		file = new File(xmlFilePath);
		// Parsing happens at once, and a missing or malformed file is only logged and leaves nodes
		// null.
		loadFile();
	}

	public XmlDocument(InputStream inputStream) {
		SAXParserFactory sac = SAXParserFactory.newInstance();
		XmlListParser listParser = new XmlListParser();
		try {
			sac.newSAXParser().parse(inputStream, listParser);
			nodes = listParser.getXmlParseList();
			
		} catch (SAXException e) {
			Logger.error(e.getMessage(), e);
		} catch (IOException e) {
			Logger.error(e.getMessage(), e);
		} catch (ParserConfigurationException e) {
			Logger.error(e.getMessage(), e);
		}

	}

	private void loadFile() {
		SAXParserFactory sac = SAXParserFactory.newInstance();
		XmlListParser listParser = new XmlListParser();
		InputStream in = null ;
		try {
			in = new FileInputStream(file);
			sac.newSAXParser().parse(in, listParser);
			nodes = listParser.getXmlParseList();
			
		} catch (SAXException e) {
			Logger.error(e.getMessage(), e);
		} catch (IOException e) {
			Logger.error(e.getMessage(), e);
		} catch (ParserConfigurationException e) {
			Logger.error(e.getMessage(), e);
		}finally{
			if(in != null){ 
				try {
					in.close();
				} catch (IOException e) {
					Logger.error(e.getMessage());
				}
			}
		}
		
	}

	private String[] splitString(String str, String split) {
		boolean flag = false;
		return StringUtil.split(str, split, flag);
	}

	/**
	 * Empties the list in memory only. After this, writeXml returns false and leaves the file
	 * unchanged.
	 */
	public void clear(){
		if(nodes!=null){
			nodes.clear();
		}
	}
	
	/**
	 * Truncates file and writes xmlContent into it. Returns false when there is no file or when
	 * opening, writing or closing throws.
	 */
	public boolean creatXml(String xmlContent) {
		FileOutputStream outputStream = null;
		OutputStreamWriter writer = null;
		boolean flag = false;
		if (file == null) {
			return flag;
		}
		try {
			outputStream = new FileOutputStream(file);
			outputStream.flush();
			writer = new OutputStreamWriter(outputStream);
			writer.write(xmlContent);
			flag = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (writer != null) {
					writer.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				flag = false;
				e.printStackTrace();
			}
		}
		return flag;
	}

	// 获取指定节点及其父节点所有属性值，或指定的节点,<></>或<>abc</>的属性
	public String[][] getAllAttribute(String... str) {
		String[][] strs = null;
		String tmp = "";
		// Walks the path in order: each element named like the current path entry moves on to the
		// next entry. It returns the attributes of the element that matches the last entry, or
		// null when the path is never completed. str must not be empty.
		String tagname = str[0];
		int count = 0;
		int tagListLength = str.length - 1;
		if (nodes != null) {
			int length = nodes.size();
			for (int i = 0; i < length; i++)
			{
				XmlElement tmpelement = (XmlElement) nodes.get(i);
				tmp = tmpelement.getTagname();
				if (tmp.equals(tagname)) {
					if (tagListLength == count) {
						strs = tmpelement.getAttribute();
						break;
					}
					count++;
					tagname = str[count];
				}
			}
		}
		return strs;
	}

	// 获取指定路径节点下各子节点的指定属性值
	public String[] getAttribute(String[] itemname, String attributename) {
		String tmp = "";
		XmlElement[] tmpa = null;
		String[] attributevalue = null;
		ArrayList<String> tmpvector;
		if (nodes != null) {
			// With isvalue false the matched element itself is left out, so the values come only
			// from the elements that follow it.
			tmpa = getXmlparseforname(false, itemname);
			tmpvector = new ArrayList<String>();
			if (tmpa != null) {
				for (int i = 0; i < tmpa.length; i++) {
					tmp = tmpa[i].getAttributeValue(attributename);
					tmpvector.add(tmp);
				}
				if (tmpvector.size() != 0) {
					attributevalue = new String[tmpvector.size()];
					tmpvector.toArray(attributevalue);
					tmpvector.clear();
				}
			}
		}
		return attributevalue;
	}

	/**
	 * Works like the String-only form, but the flag decides whether the matched element's own text
	 * is included, as in getXmlparseforname.
	 */
	public String[] getTextByTagName(boolean flag, String... itemnametmp) {
		XmlElement[] tmpa = null;
		String[] txt = null;
		ArrayList<String> tmpvector;
		if (nodes != null) {
			tmpa = getXmlparseforname(flag, itemnametmp);
			tmpvector = new ArrayList<String>();
			if (tmpa != null) {
				for (int i = 0; i < tmpa.length; i++) {
					tmpvector.add(tmpa[i].getText());
				}
			}
			if (tmpvector.size() != 0) {
				txt = new String[tmpvector.size()];
				tmpvector.toArray(txt);
				tmpvector.clear();
			}
		}
		return txt;
	}

	// 取得叶节点内容
	public String[] getTextByTagName(String... itemnametmp) {
		XmlElement[] tmpa = null;
		String[] txt = null;
		ArrayList<String> tmpvector;
		if (nodes != null) {
			// Passes true, so the matched element's own text comes first, followed by the texts of
			// the elements collected after it; the result is null when nothing matches.
			tmpa = getXmlparseforname(true, itemnametmp);
			tmpvector = new ArrayList<String>();
			if (tmpa != null) {
				for (int i = 0; i < tmpa.length; i++) {
					String tmpstr = tmpa[i].getText();
					tmpvector.add(tmpstr);
				}
			}
			if (tmpvector.size() != 0) {
				txt = new String[tmpvector.size()];
				tmpvector.toArray(txt);
				tmpvector.clear();
			}
		}
		return txt;
	}

	// 按路径逐级匹配节点，并收集匹配节点之后的 taglistlength 个子节点
	public XmlElement[] getXmlparseforname(boolean isvalue, String... str) {
		String tmp = "";
		int count = 0;
		String tagname = str[0];
		int tagListLength = str.length - 1;
		int length;
		ArrayList<XmlElement> tmpvector;
		// mount counts how many of the following elements are still to be collected after a full
		// path match.
		int mount = 0;
		if (nodes != null) {
			tmpvector = new ArrayList<XmlElement>();
			length = nodes.size();
			for (int i = 0; i < length; i++)
			{
				XmlElement tmpelement = (XmlElement) nodes.get(i);
				tmp = tmpelement.getTagname();
				// An element named like the current path entry is never collected, even inside the
				// window. It either moves the path on, or at the last entry it restarts the window
				// from its own taglistlength.
				if (tmp.equals(tagname)) {
					if (tagListLength == count) {
						mount = tmpelement.getTaglistlength();
						if (isvalue)
						{
							tmpvector.add(tmpelement);
						}
					} else {
						count++;
						tagname = str[count];
					}
				} else {
					// Example: for path (root, item) over root, item with taglistlength 2, x, y,
					// the root element moves the path to item and item sets mount to 2. Then x and
					// y are collected, and mount reaching 0 resets the path to root. The result is
					// [item, x, y] with isvalue true, or [x, y] without it.
					if (mount != 0) {
						tmpvector.add(tmpelement);
						mount = mount - 1;
						if (mount == 0) {
							tagname = str[0];
							count = 0;
						}
					}
				}
			}
			if (tmpvector.size() != 0) {
				XmlElement[] xmlve = new XmlElement[tmpvector.size()];
				tmpvector.toArray(xmlve);
				tmpvector.clear();
				return xmlve;
			}
		}
		return null;
	}

	// return boolean, true :set success, false ,failed
	public boolean setAttribute(String[] itemname, String attributename,
			String attributevalue) {
		boolean flag = true;
		XmlElement[] tmpa = null;
		tmpa = getXmlparseforname(true, itemname);
		if (tmpa == null)
			flag = false;
		else {
			// Only the first returned element is changed, which is the matched element itself
			// because isvalue is true. The change stays in memory until writeXml is called.
			flag = tmpa[0].setAttributeValueByName(attributename, attributevalue);
		}
		return flag;
	}

	// return boolean, true :set success, false ,failed
	public boolean setText(String[] itemname, String itemcontents) {
		boolean flag = true;
		XmlElement[] tmpa = null;
		tmpa = getXmlparseforname(true, itemname);
		if (tmpa == null)
			flag = false;
		else {
			tmpa[0].setText(itemcontents);
		}
		return flag;
	}

	public boolean writeXml() {
		boolean isReturn = false;
		// A null or empty list writes nothing and returns false.
		if (nodes != null && nodes.size() != 0) {
			int nodesize;
			String tagname = "";
			String text;// 内容
			int taglistlength;// 子节点数
			String[][] attributes; // 属性
			int attrlength; // 属性长度
			nodesize = nodes.size();
			// Maps a node index to the comma-joined names of the tags that must be closed right
			// after that node.
			HashMap index_tagname_Map = new HashMap();
			String encoding = "UTF-8";
			XmlSerializer serializer = Xml.newSerializer();

			StringWriter buff = new StringWriter();

			try {
				serializer.setOutput(buff);
				serializer.startDocument(encoding, true);
				for (int i = 0; i < nodesize; i++) {
					XmlElement nodelement = (XmlElement) nodes.get(i);
					if (nodelement == null) {
						continue;
					}
					tagname = nodelement.getTagname();
					attributes = nodelement.getAttribute();
					text = nodelement.getText();
					taglistlength = nodelement.getTaglistlength();

					serializer.startTag("", tagname);
					if (attributes != null) {
						attrlength = nodelement.getAttributecount();
						for (int j = 0; j < attrlength; j++) {
							if(attributes[j][0] == null)
							{
								
								System.out.println("aaa");
							}
							if(attributes[j][1] == null)
							{
								System.out.println("aaa");
							}
							serializer.attribute("", attributes[j][0],
									attributes[j][1]);
						}
					}

					if (text != null && !text.equals("")) {

						serializer.text(text);
					}

					// 入列
					if (taglistlength != 0) {

						// taglistlength counts the nodes inside this element, so its end tag
						// belongs after node i + taglistlength. For example, a root with 2 at
						// index 0 closes after the node at index 2.
						int offset = i + taglistlength;// 确定要结束的地方
						
						String tagnametmp = (String) index_tagname_Map
								.get(offset);
						if (tagnametmp == null) {
							index_tagname_Map.put(offset, tagname);
						} else {
							// A later, inner element that ends at the same index is put in front,
							// so splitting the string closes inner tags before outer ones.
							index_tagname_Map.put(offset, tagname + ","
									+ tagnametmp);
						}

					} else {

						serializer.endTag("", tagname);
					}

					// This check runs after the node's own start or end tag, so any containers
					// that end here close after it.
					String tagnametmp = (String) index_tagname_Map.get(i);
					if (tagnametmp != null) {
						String[] tmp = splitString(tagnametmp, ",");
						for (int offset = 0; offset < tmp.length; offset++) {
							serializer.endTag("", tmp[offset]);
						}
					}
				}

				serializer.endDocument();
				if(index_tagname_Map != null)
				{
					index_tagname_Map.clear();
				}
				
				// The file is written only if serialization finished without an exception, and the
				// result is whatever creatXml returns.
				isReturn = creatXml(buff.toString());
			} catch (IllegalArgumentException e) {
				Logger.error(" 247 e:" + e.getMessage(), e);
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				Logger.error(" 252 e:" + e.getMessage(), e);
			} catch (IOException e) {
				e.printStackTrace();
				Logger.error(" 256 e:" + e.getMessage(), e);
			}finally{
				try {
					buff.close();
				} catch (IOException e) {
					Logger.error(" 335 e:" + e.getMessage(), e);
				}
				
				
			}
		}
		return isReturn;
	}

	

}
