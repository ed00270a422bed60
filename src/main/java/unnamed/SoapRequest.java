/*
 * Holds the parts of a SOAP call: a URL and namespace fixed at construction, plus a function name,
 * parameter names and values, an optional action and a doNet flag, all set through setters.
 * getSoapAction builds the action header from the namespace.
 */
package unnamed;

public class SoapRequest
{
	/**
	 * Starts false until setDoNet is called.
	 */
	private boolean doNet = false;
	private String funName;
	private String nameSpace;
	private String[] parametersName;
	private Object[] parametersValue;
	private String soapAction;
	private String url;

	public SoapRequest(String url, String nameSpace)
	{
		this.url = url;
		this.nameSpace = nameSpace;
	}

	public String getFunName()
	{
		return funName;
	}

	public String getNameSpace()
	{
		return nameSpace;
	}

	public String[] getParametersName()
	{
		return parametersName;
	}

	public Object[] getParametersValue()
	{
		return parametersValue;
	}

	/**
	 * Without an explicit action, the namespace is joined to the function name, so "ns/" with
	 * "GetData" gives "ns/GetData". With an action set, that action replaces the function name.
	 */
	public String getSoapAction()
	{
		return soapAction == null ? nameSpace + funName : nameSpace
				+ soapAction;
	}

	public String getUrl()
	{
		return url;
	}

	public boolean isDoNet()
	{
		return doNet;
	}

	public void setDoNet(boolean b)
	{
		this.doNet = b;
	}

	public void setFunName(String funName)
	{
		this.funName = funName;
	}

	public void setParametersName(String[] parametersName)
	{
		this.parametersName = parametersName;
	}

	public void setParametersValue(Object[] parametersValue)
	{
		this.parametersValue = parametersValue;
	}

	public void setSoapAction(String soapAction)
	{
		this.soapAction = soapAction;
	}

}
