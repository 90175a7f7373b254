/*
 * String parameters stored in a Bundle, with a parallel key list recording first-insertion order
 * for index-based access.
 */
package com.welvaren.net;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 参数封装类，按添加顺序保存键
 */
public class WelvarenParameters {

	private Bundle bundle;
	private List<String> keys;

	public WelvarenParameters(){
		bundle = new Bundle();
		keys = new ArrayList<String>();
	}

	public void add(String key, String value){
		// Re-adding a key replaces its value but keeps its original position.
		if(keys.contains(key)){
			bundle.putString(key, value);
		}else{
			keys.add(key);
			bundle.putString(key, value);
		}
	}

	public void clear(){
		keys.clear();
		bundle.clear();
	}

	public void remove(String key){
		keys.remove(key);
		bundle.remove(key);
	}

	public void remove(int location){
		String key = keys.get(location);
		bundle.remove(key);
		keys.remove(key);
	}

	public int size(){
		return keys.size();
	}

	public String getValue(String key){
		return bundle.getString(key);
	}

	public String getValue(int index){
		String key = keys.get(index);
		return bundle.getString(key);
	}

	public int getLocation(String key){
		return (keys.contains(key)) ? keys.indexOf(key) : -1;
	}

	public String getKey(int index){
		// Out-of-range indexes give an empty string here, whereas getValue(int) throws.
		return (index >= 0 && index < keys.size()) ? keys.get(index) : "";
	}

	public void addAll(WelvarenParameters obj){
		for(int i=0; i<obj.size(); i++){
			add(obj.getKey(i), obj.getValue(i));
		}
	}

	public Bundle getAll(){
        // Returns the live Bundle, so changes made through it bypass the key list.
        return this.bundle;
    }
}
