/*
 * Singleton of hex-string conversions: to int, to zero-padded binary, to ASCII characters, bit
 * masking and a one-byte sum.
 */
package com.obteno.lifan.obdtool.core.helper;

/**
 * 十六进制转换工具
 */
public class HexUtils {
    private static final HexUtils INSTANCE = new HexUtils();

    public static HexUtils getInstance() {
        return INSTANCE;
    }

    public int hexadecimalToDecimalism(String hex) {
        // Parsed as a long and then cast, so "1A" gives 26 and "FFFFFFFF" gives -1 rather than
        // failing.
        return (int) Long.parseLong(hex, 16);
    }

    /** 每位十六进制转4位二进制 */
    public String hexadecimalToBinary(String hex) {
        return hexadecimalToBinary(hex, hex.length() * 4);
    }

    /** 转二进制,左补0到width位 */
    public String hexadecimalToBinary(String hex, int width) {
        // Only pads: a value wider than width is not cut, and "0A" with width 8 gives "00001010".
        StringBuilder binary = new StringBuilder(Long.toBinaryString(Long.parseLong(hex, 16)));
        while (binary.length() < width) {
            binary.insert(0, '0');
        }
        return binary.toString();
    }

    /** 十六进制转ASCII字符串 */
    public String convertHexToString(String hex) {
        StringBuilder sb = new StringBuilder();
        // Turns each pair of digits into one character and drops an odd trailing digit; "4142"
        // gives "AB".
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            sb.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return sb.toString();
    }

    /** 按位与,判断掩码位 */
    public int hexadecimalShiftoperation(String hex, String mask) {
        return hexadecimalToDecimalism(hex) & hexadecimalToDecimalism(mask);
    }

    /** 累加和校验:所有字节相加取低字节 */
    public String hexAddtion(String hex) {
        int sum = 0;
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            // "01FF02" sums to 258, whose low byte gives "02".
            sum += Integer.parseInt(hex.substring(i, i + 2), 16);
        }
        return String.format("%02X", sum & 0xFF);
    }
}
