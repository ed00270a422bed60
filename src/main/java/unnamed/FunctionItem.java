/*
 * Plain data holder for one function entry: icon, drawable and name indices, a tip, a limit flag
 * and a document type, each read and set through its own accessor with no checks. The tip starts
 * as an empty string rather than null.
 */
package unnamed;

public class FunctionItem {
    // 图标索引.
    private int functionIconId;
    // 功能名称索引.
    private int functionName;
    // 功能提示.
    private String functionTip="";

    // 图标索引.
    private int functionDrawableId;

    /**
     * Stays true until setHaslimit changes it.
     */
    private boolean haslimit=true;
    /**
     * Stays 0 until setDoc_type sets another value.
     */
    private int doc_type=0;
    public void setDoc_type(int doc_type) {
        this.doc_type = doc_type;
    }

    public int getDoc_type() {
        return doc_type;
    }

    public void setHaslimit(boolean haslimit) {
        this.haslimit = haslimit;
    }

    public boolean getHaslimit() {
        return haslimit;
    }

    public int getFunctionDrawableId() {
        return functionDrawableId;
    }

    // 设置图标索引.
    public void setFunctionDrawableId(int functionDrawableId) {
        this.functionDrawableId = functionDrawableId;
    }


    public String getFunctionTip() {
        return functionTip;
    }

    // 设置功能提示.
    public void setFunctionTip(String functionTip) {
        this.functionTip = functionTip;
    }

    // 设置功能名称索引.
    public void setFunctionName(int functionName) {
        this.functionName = functionName;
    }

    // 获取功能名称索引.
    public int getFunctionName() {
        return functionName;
    }

    // 获取图标索引.
    public int getFunctionIconId() {
        return functionIconId;
    }

    // 设置图标索引.
    public void setFunctionIconId(int functionIconId) {
        this.functionIconId = functionIconId;
    }


}
