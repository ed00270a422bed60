/*
 * Turns a SAX parse into one flat list of XmlElement nodes in document order. openTags works as a
 * stack of [tag name, node index] pairs. At each end tag, the parser fills in that node's text and
 * the number of nodes that followed it, which equals its descendant count. startDocument must run
 * first, because it creates every collection used by the other callbacks.
 */
package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XMl列表解析
 *
 */
public class XmlListParser extends DefaultHandler {

    /**
     * 存储节点类
     */
    private ArrayList nodes;
    /**
     * 存储打开标签
     */
    private ArrayList openTags;
    /**
     * 节点计数，作为下一个节点在列表中的序号
     */
    private int depth = 0;

    /**
     * 当前节点
     */
    private XmlElement curNode;
    private StringBuilder textBuffer;// 存储当前标签内容

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        super.characters(ch, start, length);
        // Text is added to the shared buffer, which only endElement clears.
        textBuffer.append(ch, start, length);
    }

    public void clear() {
        if (nodes != null) {
            nodes.clear();
        }
        if (openTags != null) {
            openTags.clear();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // Searches from the most recently opened tag downward, so the innermost open tag with this
        // name is the one closed.
        for (int i = openTags.size() - 1; i >= 0; i--) {
            String[] tages = (String[]) openTags.get(i);
            if (tages[0].equals(qName)) {// 找到对应的开启标签
                int nodeDepth = Integer.parseInt(tages[1]);
                curNode = (XmlElement) nodes.get(nodeDepth);// 设置当前节点
                curNode.setText(textBuffer.toString().trim());// 存放当前标签内容
                // Nodes added after this one are its descendants. For <a><b/><c/></a>, a is at
                // index 0 and closes when the list holds 3 nodes, giving 3 - 0 - 1 = 2.
                curNode.setTaglistlength(nodes.size() - nodeDepth - 1);// 子节点长度
                openTags.remove(i);
                break;
            }
        }
        // The buffer is cleared only at end tags. A node's text is therefore everything read since
        // the previous end tag, including text that came before its own start tag.
        textBuffer.setLength(0);
    }

    /**
     * Closes out any tags still open and returns the live node list, not a copy.
     */
    public ArrayList getXmlParseList() {
        if (openTags != null) {
            openTags.clear();
        }
        return nodes;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        textBuffer = new StringBuilder();
        depth = 0;
        // Each new document starts with fresh lists and a count of zero, so a reused parser does
        // not mix documents.
        nodes = new ArrayList();
        openTags = new ArrayList();
    }
    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        curNode = new XmlElement();
        // The pair records the index this node receives from the add below, which is the current
        // count.
        openTags.add(new String[]{qName, depth + ""});
        curNode.setTagname(qName);
        int atribLength = attributes.getLength();
        // Attributes are copied as [name, value] pairs. A tag without attributes gets no
        // attribute array.
        if (atribLength != 0) {
            String atrib[][] = new String[atribLength][2];
            for (int i = 0; i < atribLength; i++) {
                atrib[i][0] = attributes.getQName(i);
                atrib[i][1] = attributes.getValue(i);
            }
            curNode.setAttribute(atrib);
        }
        nodes.add(curNode);
        depth++;
    }
}
