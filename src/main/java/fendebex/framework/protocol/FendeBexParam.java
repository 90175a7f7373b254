/*
 * Holds a single tagged value for the protocol layer: each constructor sets one type tag and fills
 * only the matching field, leaving the others at their defaults. Callers read getCurrentType
 * first, then the matching getter.
 */
package fendebex.framework.protocol;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import fendebex.framework.enumtype.FendeBexParamType;

public final class FendeBexParam {  
	/**
	 * The no-argument constructor keeps this null tag, so every getter returns its default: 0,
	 * false, "" or a null map.
	 */
	private FendeBexParamType _type = FendeBexParamType.kParamTypeNull;
    private int _intValue = 0;  
    private double _doubleValue = 0;
    private boolean _boolValue = false;
    private String _strValue = "";
    private HashMap<String,String> _strMapValue = null;
   
    public FendeBexParam(){  
    }  
   
    public FendeBexParam(int nValue){  
        _type = FendeBexParamType.kParamTypeInt;
        _intValue = nValue;
    }  
    public FendeBexParam(double dValue){  
        _type = FendeBexParamType.kParamTypeDouble;
        _doubleValue = dValue;
    }  
    public FendeBexParam(boolean bValue){  
        _type = FendeBexParamType.kParamTypeBool;
        _boolValue = bValue;
    }  
   
    public FendeBexParam(String strValue)
    {
    	_type = FendeBexParamType.kParamTypeString;
    	_strValue = strValue;
    }
    
    public FendeBexParam(HashMap<String,String> strMapValue)
    {
    	_type = FendeBexParamType.kParamTypeStringMap;
    	if(_strMapValue == null)
    	{
    		_strMapValue = new HashMap<String, String>();
    	}else
    	{
    		_strMapValue.clear();
    	}
    	// Copies the entries one by one, so later changes to the caller's map do not reach this
    	// param. A null argument throws NullPointerException here.
    	Iterator<Map.Entry<String, String>> iter = strMapValue.entrySet().iterator();
    	while(iter.hasNext())
    	{
    		Map.Entry<String, String> entry = iter.next();
    		String key = entry.getKey();
    		String value = entry.getValue();
    		_strMapValue.put(key, value);
    	}
    }
    
    public FendeBexParamType getCurrentType()
    {  
        return _type;  
    }
  
    /**
     * The getters do not check the tag; a mismatched getter just returns that field's default.
     */
    public int getIntValue(){
    	return _intValue;
    }
    
    public double getDoubleValue(){
    	return _doubleValue;
    }
    
    public boolean getBoolValue(){
    	return _boolValue;
    }
    
    public String getStringValue()
    {
    	return _strValue;
    }
    
    /**
     * Returns the internal map itself, so changes made through it alter this param. It is null
     * unless the map constructor was used.
     */
    public HashMap<String,String> getStrMapValue()
    {
    	return _strMapValue;
    }
 
}
