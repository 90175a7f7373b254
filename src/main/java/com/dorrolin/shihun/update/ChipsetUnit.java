/*
 * Plain holder of a type code, file name and resource-type strings.
 */
package com.dorrolin.shihun.update;

import java.util.Vector;

public class ChipsetUnit {
	public int type = 0;
	public String filename = "";
	public Vector<String> restypearray = new Vector<String>();
}
