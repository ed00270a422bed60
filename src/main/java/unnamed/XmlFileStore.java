/*
 * Reads string arrays out of an XML document and writes whole XML strings to a file. The document
 * is either parsed once from a stream or read from a file in the app's private storage and parsed
 * again on every query. Each query collects, for every element with a given tag anywhere under the
 * root, either an attribute value or its first child's text. Parse failures are only logged and
 * leave document and root as they were, so a query answers null when nothing has ever parsed.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlFileStore {
	private Document document;
	private Element root;
	private File file;
	private Context context;

	public XmlFileStore(InputStream is) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		try {
			builder = factory.newDocumentBuilder();
			document = builder.parse(is);
			root = document.getDocumentElement();
		} catch (SAXException e) {
			Logger.error(e.getMessage(), e);
		} catch (IOException e) {
			Logger.error(e.getMessage(), e);
		} catch (ParserConfigurationException e) {
			Logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Only the name part of fileName is used later, because files are opened in the app's private
	 * directory through the context and any directory in the path is dropped.
	 */
	public XmlFileStore(String fileName, Context context) {
		file = new File(fileName);
		this.context = context;
	}

	// Parses the file from the app's private storage into document and root.
	private void loadFile() {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		FileInputStream fis = null;
		try {
			builder = factory.newDocumentBuilder();
			fis = context.openFileInput(file.getName());
			document = builder.parse(fis);
			root = document.getDocumentElement();
		} catch (SAXException e) {
			Logger.error(e.getMessage(), e);
		} catch (IOException e) {
			Logger.error(e.getMessage(), e);
		} catch (ParserConfigurationException e) {
			Logger.error(e.getMessage(), e);
		} finally {
			if(fis!=null){
				try {
					fis.close();
				} catch (IOException e) {
					Logger.error(e.getMessage());
				}
			}
		}
	}
	
	
	/**
	 * Overwrites the private file with sXml. It returns false when opening or writing throws, and
	 * true otherwise, even when closing fails.
	 */
	public boolean creatXml(String sXml) {
		OutputStream os = null;
		OutputStreamWriter writer = null;
		try {
			os = context.openFileOutput(file.getName(),
					Context.MODE_PRIVATE);
			writer = new OutputStreamWriter(os);
			writer.write(sXml);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (writer != null){
					writer.close();
				}
				if (os != null){
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	public String[] getAttribute(String tag, String attribute) {
		// Reloading first lets a file-backed store see content written by creatXml.
		if(file!=null) loadFile();
		
		String[] result = null;
		if (root == null)
			return null;
		NodeList nodes = root.getElementsByTagName(tag);
		if (nodes == null)
			return null;
		int length = nodes.getLength();
		// No matching elements gives null, not an empty array; an element lacking the attribute
		// contributes an empty string, as DOM getAttribute returns.
		if (length == 0)
			return null;
		result = new String[length];
		for (int i = 0; i < length; i++) {
			result[i] = ((Element) nodes.item(i)).getAttribute(attribute);
		}
		return result;
	}

	public String[] getTextByTagName(String tag) {
		if(file!=null) loadFile();
		
		String[] result = null;
		if (root == null)
			return null;
		NodeList nodes = root.getElementsByTagName(tag);
		if (nodes == null)
			return null;
		int length = nodes.getLength();
		if (length == 0)
			return null;
		result = new String[length];
		for (int i = 0; i < length; i++) {
			// Only the first child counts. For <a>x<b/></a> the value is x, a childless element
			// gives an empty string, and an element as first child gives a null node value.
			if(nodes.item(i).getChildNodes().item(0)!=null)
				result[i] = nodes.item(i).getChildNodes().item(0)
					.getNodeValue();
			else
				result[i] = "";
		}
		return result;
	}
}
