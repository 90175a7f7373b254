/*
 * Computes MD5 digests and renders them as 32-character lowercase hex strings.
 */
package com.lanvelor.common.bgp.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Helper {
	public static String md5(String str){
		// Uses the platform default charset to turn the string into bytes, so the hash depends on
		// that charset for non-ASCII text.
		return md5(str.getBytes());
	}
	
	public static String md5(byte [] buf){
		MessageDigest digest;
		String hex = null;
		try {
			digest = MessageDigest.getInstance("MD5"); 
			digest.update(buf);
			
			byte [] hash = digest.digest();
			hex = toHex(hash);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		
		// Returns null if the MD5 algorithm is unavailable.
		return hex;
	}
	
	private static String toHex(byte[] hash) {
        String hex = null;
        if(hash != null && hash.length > 0){
        	int len = hash.length;
        	char[] buf = new char[hash.length * 2];
        	
        	char [] hex_ = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        	
        	int pos = 0;
        	for(int i = 0; i < len; i++){
        		// The mask keeps only the high nibble despite sign extension: byte 0xAB (-85)
        		// gives -6 after the shift, and & 0xF yields 0xA, so this byte becomes "ab".
        		buf[pos++] = hex_[hash[i] >> 4 & 0xF];
        		buf[pos++] = hex_[hash[i] & 0xF];
			}
        	
        	hex = new String(buf); 
        }
        
        return hex; 
    }
}
