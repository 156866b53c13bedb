/*
 * Byte helpers: hex encoding and decoding, array slicing, writing bytes to a file, formatting a
 * size as B, KB, MB or GB, and the hex MD5 digest of a stream. Both hex encoders pad each byte to
 * two lowercase digits, so bytesToHex and hexToByteArray round-trip for even-length input. File
 * writing and MD5 catch their exceptions and print the stack trace instead of throwing.
 */
package com.telbedor.simkey.sdk.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;

/**
 * 字节相关工具类
 */
public class ByteUtils {
    /**
     * 将字节数组转换为十六进制字符串
     *
     * @param bytes 字节数组
     * @return 十六进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps negative bytes into 0..255, so -1 becomes ff and not
            // ffffffff. Single-digit values such as 0x0a get a leading 0.
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * 截取字节数组：从 begin 起 count 个字节的副本
     */
    public static byte[] subByte(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];
        // An out-of-range begin or count throws instead of returning a shorter copy.
        System.arraycopy(src, begin, bs, 0, count);
        return bs;
    }

    /**
     * 写入文件
     * @param data   写入的数据
     * @param sdPath 目录
     * @param path   文件名
     */
    public static void createFileWithByte(byte[] data, String sdPath, String path) {
        OutputStream out = null;
        BufferedOutputStream bos = null;
        File file = new File(sdPath, path);
        try {
            // Missing parent directories are created first so that createNewFile can succeed.
            if (!file.getParentFile().exists()){
                file.getParentFile().mkdirs();
            }
            // Any existing file is deleted and recreated, so the data replaces the old contents
            // instead of being appended.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            out = new FileOutputStream(file);
            bos = new BufferedOutputStream(out);
            bos.write(data);
            bos.flush();
        } catch (Exception e) {
            // Failures are only printed, so the caller gets no signal that the write did not
            // happen.
            e.printStackTrace();
        } finally {
            // The raw stream is closed before the buffered one. On success, the flush in the try
            // block has already emptied the buffer.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 将网络文件大小转换成以计量单位K,M,G
     */
    public static String getNetFileSizeDescription(long filesize) {
        StringBuffer bytesString = new StringBuffer();

        // The pattern ###.0 always shows one decimal place, so 1536 bytes give 1.5KB and 512000
        // bytes give 500.0KB.
        DecimalFormat df = new DecimalFormat("###.0");
        // 一G为单位
        if (filesize >= 1024 * 1024 * 1024) {
            double size = (filesize / (1024.0 * 1024 * 1024));
            bytesString.append(df.format(size)).append("GB");
        }
        // 一M为单位
        else if (filesize >= 1024 * 1024) {
            double size = (filesize / (1024.0 * 1024));
            bytesString.append(df.format(size)).append("MB");
        }
        // 一K 为单位
        else if (filesize >= 1024) {
            double size = (filesize / 1024.0);
            bytesString.append(df.format(size)).append("KB");
        }
        // 以B计量单位
        else if (filesize < 1024) {
            // Zero and negative sizes both print 0B. Sizes from 1 to 1023 print as whole bytes,
            // for example 512B.
            if (filesize <= 0) {
                bytesString.append("0B");
            } else {
                bytesString.append((int) filesize).append("B");
            }
        }
        return bytesString.toString();
    }

    /**
     * 将十六进制字符串转换为byte
     *
     * @param hexStr String
     * @return byte
     */
    public static byte hexToByte(String hexStr) {
        // Parses the text as an int and then narrows it, so ff gives -1. Longer input keeps only
        // its low byte, and non-hex text throws NumberFormatException.
        return (byte) Integer.parseInt(hexStr, 16);

    }

    public static byte[] hexToByteArray(String hexStr) {
        byte[] b;
        int item = 0;
        // Odd-length input gets a leading 0, so abc decodes as 0a bc, which is two bytes.
        if (hexStr.length() % 2 == 1) {
            b = new byte[((hexStr.length() + 1) / 2)];
            hexStr = "0" + hexStr;
        } else {
            b = new byte[(hexStr.length() / 2)];
        }
        // Each pair of characters becomes one byte. An empty string gives an empty array.
        for (int n = 0; n < hexStr.length(); n = n + 2) {
            b[item] = hexToByte((hexStr.substring(n, n + 2)));
            item++;
        }
        return b;
    }

    /**
     * md5摘要算法
     *
     * @param in 输入流
     * @return String 摘要结果
     */
    public static String md5HashCode32(InputStream in) {
        // The stream is closed whether or not hashing succeeds. Any exception returns "" instead of
        // a digest.
        try (in) {
            // 拿到一个MD5转换器,如果想使用SHA-1或SHA-256，则传入SHA-1,SHA-256
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // 读取缓冲区
            byte[] inputByteArray = new byte[1024];
            int len = 0;
            // Reads in blocks of 1024 bytes and updates the digest only with the bytes actually
            // read.
            while ((len = in.read(inputByteArray, 0, 1024)) != -1) {
                messageDigest.update(inputByteArray, 0, len);
            }
            in.close();
            // 转换并返回结果，也是字节数组，包含16个元素
            byte[] resultByteArray = messageDigest.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < resultByteArray.length; i++) {
                // Uses the same two-digit lowercase padding as bytesToHex, which gives a
                // 32-character string for the 16 digest bytes.
                int number = resultByteArray[i] & 0xff;
                if (number < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(number));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
