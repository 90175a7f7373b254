/*
 * Decodes standard Base64 text, using A–Z, a–z, 0–9, '+' and '/' with '=' padding, into bytes. A
 * static block builds a 128-entry lookup table that maps each alphabet character to its 6-bit
 * value and every other character to -1. decode strips whitespace, requires a multiple of four
 * characters, decodes the full groups, then treats the last group by its padding. Malformed input
 * returns null instead of throwing.
 */
package com.welvaren.net.util.crypto;

/**
 * Base64编码及解码工具类
 * 
 */
public final class Base64Codec {
	private static final byte[] decodeTable;
	private static final char[] encodeTable;
	
	static {
		decodeTable = new byte[128];
		encodeTable = new char[64];
		
		// 初始化数组
		for (int i = 0; i < decodeTable.length; i++) {
			// -1 marks characters outside the alphabet; isBase64Char depends on this.
			decodeTable[i] = -1;
		}
		// Gives 'A'..'Z' the values 0..25, 'a'..'z' 26..51 and '0'..'9' 52..61, so 'a' is 26 and
		// '0' is 52.
		for (int i = 'Z'; i >= 'A'; i--) {
			decodeTable[i] = (byte) (i - 'A');
		}
		for (int i = 'z'; i >= 'a'; i--) {
			decodeTable[i] = (byte) (i - 'a' + 26);
		}
		for (int i = '9'; i >= '0'; i--) {
			decodeTable[i] = (byte) (i - '0' + 52);
		}
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
		for (int i = 0; i <= 25; i++) {
			encodeTable[i] = (char) ('A' + i);
		}
		int k = 26;
		for (int i = 0, j = 0; i <= 25; i++) {
			encodeTable[k++] = (char) ('a' + j);
			j++;
		}
		k = 52;
		for (int i = 0, j = 0; i <= 9; i++) {
			encodeTable[k++] = (char) ('0' + j);
			j++;
		}
		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}
	
	/**
	 * 
	 * <p>消除字符串中空格、水平制表符和换行符</p>
	 * @param ch
	 * @return
	 */
	private static int compact(char[] ch) {
		int idx = 0;
		if (ch != null) {
			for (int i = 0, size = ch.length; i < size; i++) {
				if (!isWhitespace(ch[i])) {
					// Kept characters are shifted left in place, so anything past the returned
					// count is leftover and must be ignored.
					ch[idx++] = ch[i];
				}
			}
		}
		return idx;
	}
	
	/**
	 * 是否是空白字符.
	 * <p>
	 * 
	 * @param c
	 * @return
	 */
	private static boolean isWhitespace(char c) {
		return (c == ' ' || c == '\r' || c == '\n' || c == '\t');
	}


	public static byte[] decode(String s){
		if (s == null) {
			return null;
		}
		char[] c = s.toCharArray();
		int length = compact(c); // 去掉 冗余的 空格,回车, 换行,等字符
		// Only non-whitespace characters are counted, so "QQ==\n" has length 4 and passes.
		if ((length % 4) != 0) {
			return null;
		}
		if (length == 0) {
			return new byte[0];
		}
		int start = 0;
		int groups = length / 4;
		// Sized for full groups; padded endings are copied into a shorter array below.
		byte[] b = new byte[groups * 3];
		int h = 0;
		int i = start;
		// Every group but the last must be free of padding, since '=' maps to -1 and fails
		// isBase64Char.
		for (; h < groups - 1; h++) {
			char c0 = c[i++];
			if (!isBase64Char(c0)) {
				return null;
			}
			char c1 = c[i++];
			if (!isBase64Char(c1)) {
				return null;
			}
			char c2 = c[i++];
			if (!isBase64Char(c2)) {
				return null;
			}
			char c3 = c[i++];
			if (!isBase64Char(c3)) {
				return null;
			}
			byte b0 = decodeTable[c0];
			byte b1 = decodeTable[c1];
			byte b2 = decodeTable[c2];
			byte b3 = decodeTable[c3];
			// Packs four 6-bit values into three bytes. For "TWFu" the values are 19, 22, 5 and
			// 46: (19<<2)|(22>>4)=77 'M', ((22&15)<<4)|(5>>2)=97 'a', and (5<<6)|46=366, which
			// casts to 110 'n'.
			b[h * 3] = (byte) ((b0 << 2) | (b1 >> 4));
			b[h * 3 + 1] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
			b[h * 3 + 2] = (byte) (((b2 << 6) | b3));
		}
		char c0 = c[i++];
		if (!isBase64Char(c0)) {
			return null;
		}
		char c1 = c[i++];
		if (!isBase64Char(c1)) {
			return null;
		}
		byte b0 = decodeTable[c0];
		byte b1 = decodeTable[c1];
		char c2 = c[i++];
		char c3 = c[i++];
		if (isBase64Char(c2) && isBase64Char(c3)) {
			byte b2 = decodeTable[c2];
			byte b3 = decodeTable[c3];
			b[h * 3] = (byte) ((b0 << 2) | (b1 >> 4));
			b[h * 3 + 1] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
			b[h * 3 + 2] = (byte) ((b2 << 6) | b3);
			return b;
		}
		// Two pads give one output byte, and the second character's low four bits must be zero.
		// For "QQ==", Q is 16, (16<<2)|(16>>4)=65 'A', and 16&15=0 passes.
		if (isPadding(c2) && isPadding(c3)
		// Base64补码的时候, 补码字符必须预留前4个bit为0
				&& (b1 & 0xf) == 0) {
			byte[] n = new byte[h * 3 + 1];
			System.arraycopy(b, 0, n, 0, h * 3);
			n[h * 3] = (byte) ((b0 << 2) | (b1 >> 4));
			return n;
		}
		// One pad gives two output bytes, and the third character's low two bits must be zero.
		if (!isPadding(c2) && isPadding(c3)) {
			byte b2 = decodeTable[c2];
			if ((b2 & 3) == 0) {
				byte[] n = new byte[h * 3 + 2];
				System.arraycopy(b, 0, n, 0, h * 3);
				n[h * 3] = (byte) ((b0 << 2) | (b1 >> 4));
				n[h * 3 + 1] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
				return n;
			}
		}
		// Any other ending is rejected, such as a pad followed by a data character or leftover
		// bits that are not zero.
		return null;
	}


	
	/**
	 * 是否填充字符.
	 * <p>
	 * 
	 * @param c
	 * @return
	 */
	private static boolean isPadding(char c) {
		return c == '=';
	}
	
	/**
	 * 是否在编码表范围内
	 * <p>
	 * 
	 * @param c
	 * @return
	 */
	private static boolean isBase64Char(char c) {
		// The c < 128 check stops non-ASCII characters from indexing past the table.
		return c < 128 && decodeTable[c] != -1;
	}
}
