/*
 * Converts strings to and from a Base64-style text form whose symbols come from a caller-supplied
 * int code table, with ss1 as the default table. encode takes the UTF-8 bytes and builds a string
 * of '0' and '1' digits from them. It cuts that string into 6-bit groups and maps each group's
 * value to the table entry at that index. decode looks each character up in the table, rebuilds
 * the bit string and cuts it back into 8-bit bytes, which it reads as UTF-8.
 */
package com.lanvelor.fnsdk.core.util;

import java.io.UnsupportedEncodingException;

/**
 * 自定产品Base64工具类
 */
public class CustomBase64 {
	
	//自定义码表
    public static  int[] ss1 ={ 108, 109, 80, 116, 117, 110, 97, 51, 52, 121, 122, 65, 66, 67, 100, 101, 75, 76, 77,
              53, 119, 120, 114, 115, 55, 56, 78, 79, 118, 73, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 48, 49,
              50, 69, 70, 102, 103, 68, 98, 99, 104, 105, 106, 107, 74, 71, 72, 54, 111, 112, 113, 57, 43, 47 };

   
    public static String decode(String encodeStr){
    	return decode(encodeStr,ss1);
    }
    
    
	/** 
	 * 将base64的字符串转换为普通字符串
	 * 
	 * @param encodeStr
	 * @return
	 */
	public static String decode(String encodeStr,int[] customAlphabet) {
		String result = "";
		
		if(encodeStr == null || encodeStr.length() == 0){
			return encodeStr;
		}
		
		int replaceLength = 0; 
		// Padding is counted before every '=' is stripped below, and the count later decides how
		// many trailing bits are dropped.
		if(encodeStr.endsWith("==")){ 
			replaceLength = 2; 
		}else if(encodeStr.endsWith("=")){ 
			replaceLength = 1; 
		}
		encodeStr = encodeStr.replaceAll("=", ""); 
		encodeStr = encodeStr.replaceAll("\r\n", ""); 
		char[] cArray = encodeStr.toCharArray(); //一个字符一个字符的拿出来
		String binaryString = null; 
    	StringBuffer fullCodeSb = new StringBuffer(); 
		for(int i=0;i<cArray.length;i++){ 
			// Linear search: a character's value is its table index, and the first matching index
			// wins.
			for(int index=0;index<customAlphabet.length;index++){ 
				if(customAlphabet[index] == cArray[i]){ 
					binaryString = Integer.toBinaryString(index); 
					break; 
				} 
			} 
			//每个字符对应6位二进制，不够的在前面补0
			while(binaryString.length() < 6){ 
				binaryString = "0"+binaryString; 
			} 
			fullCodeSb.append(binaryString); 
		}
		//一个=删除末尾2位，两个=删除末尾4位
		if(replaceLength == 1){ 
			fullCodeSb.delete(fullCodeSb.length()-2, fullCodeSb.length()); 
		}else if(replaceLength == 2){ 
			// Example: "XY==" leaves two symbols, 12 bits; removing 4 leaves 8 bits, one byte.
			fullCodeSb.delete(fullCodeSb.length()-4, fullCodeSb.length()); 
		}
		binaryString = String.valueOf(fullCodeSb);
		
		//开始每次取8位，处理完一次删除8位
		byte[] bytes = new byte[binaryString.length()/8];
		String tempStr = null;
		// bytes.length is the bit count divided by 8, rounded down, so leftover bits are ignored.
		for(int i=0;i<bytes.length;i++){
			tempStr = binaryString.substring(0, 8);
			binaryString = binaryString.substring(8);
			// parseInt gives 0..255, and the byte cast stores values above 127 as negatives with
			// the same bits.
			bytes[i] = (byte)Integer.parseInt(tempStr, 2);
		}
		
		try {
			result = new String(bytes,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			// On failure the empty result string is returned.
			e.printStackTrace();
		} 
		
		return result;
	}

	
	public static String encode(String str){
		return encode(str,ss1);
	}
	
	public static String encode(String str,int[] customAlphabet) {
		String resultStr = "";
		if(str == null || str.length() == 0){
			return str;
		}
		String value = str;
		// 按照UTF-8取出字节，每个字节转换为8位二进制
		StringBuilder fullCode = new StringBuilder();
		
		String binaryString = null;
		
		try {
			byte[] ary = value.getBytes("UTF-8");
			for(int i=0;i<ary.length;i++){
				// Example: byte -1 becomes 255.
				int tempInt = ary[i] & 0xff; //保证结果是0-255
				// Example: 5 + 256 = 261 = "100000101"; dropping the leading 1 leaves "00000101",
				// always exactly 8 digits.
				binaryString = Integer.toBinaryString(tempInt+0x100); //0x100=256 位数不够，所以保证至少是9位正整数
				//因为默认使用的时候是8位(0-256)对应的字节字符，所以去掉第一位
				fullCode.append(binaryString.substring(1));
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return resultStr;
		}
	
		//将不够6位的补齐，之后就能来计算要补=的个数
		while (fullCode.length() % 6 != 0){
			// Example: one byte gives 8 bits, padded with four zeros to 12, which makes two
			// symbols.
			fullCode.append("0");
		}
		binaryString = String.valueOf(fullCode);

		//开始每次取6位，处理完一次删除6位
		char[] cArray = new char[binaryString.length()/6];
		String tempStr = null;
		for(int i=0;i<cArray.length;i++){
			tempStr = binaryString.substring(0, 6);
			binaryString = binaryString.substring(6);
			int char_int = Integer.parseInt(tempStr, 2); //利用码表寻找对应下标的字符
			// Each 6-bit value is 0..63, so customAlphabet needs at least 64 entries. For "A"
			// (byte 65, bits 01000001 plus 0000) both values are 16, so the table entry at index
			// 16 appears twice.
			cArray[i] = (char)customAlphabet[char_int];
		}
		//计算最终的字符串的长度为3的倍数，不够的，使用0补，且补的个数在最后1位或2位或不需要补充
		StringBuilder sb = new StringBuilder(String.valueOf(cArray));
		// The '=' count comes from value.length(), the character count of the input, modulo 3; for
		// "A" this is 1, so "==" is appended.
		if(value.length()%3 == 1){
			sb.append("==");
		}else if(value.length()%3 == 2){
			sb.append("=");
		}

		// 每隔76个位置插入一个回车、换行符
		for (int i = 76; i < sb.length(); i += 76) {
			sb.insert(i, "\r\n");
		}
		// A trailing line break is always appended, even when the output is short.
		sb.append("\r\n");
		resultStr = String.valueOf(sb);
		return resultStr;
	}
}
