/*
 * Hashes a string's bytes in the platform default charset with MD5 and returns a 32-character
 * lowercase hex string, or an empty string if hashing throws.
 */
package com.telbedor.simkey.base.app_tools;

import java.security.MessageDigest;

public class MD5Utils
{
    /**
     * MD5加密
     *
     * @param pwd 明文
     * @return 加密后的密文
     */
    public static String getMD5(String pwd)
    {

        // 定义一个字节数组
        byte[] secretBytes = null;

        try
        {
            // 生成一个MD5加密计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 对字符串进行加密
            md.update(pwd.getBytes());
            // 获得加密后的数据
            secretBytes = md.digest();
            // 将加密后的数据转换为16进制数字
            StringBuffer md5code = new StringBuffer();
            // Each byte becomes two hex digits: masking with 0xFF turns a negative byte such as -1
            // into 255 ("ff"), and a value such as 10 gives "a", which the check below pads to
            // "0a".
            for (byte secretByte : secretBytes)
            {

                // 将整数转换成十六进制形式
                String temp = Integer.toHexString(secretByte & 0xFF);
                if (temp.length() == 1)
                {
                    // 1得到一位的进行补0操作
                    md5code.append("0");
                }
                md5code.append(temp);

            }
            return md5code.toString();
        } catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }
}
