/*
 * Holds the plugin id and tag strings for the VK share plugin as mutable static fields.
 */
package com.lanvelor.fnsdk.share.vk;

public class FNShareConfig {

	public static String fn_pluginId = "86";
	public static String fn_pluginTag = "vk_share";
	
}
