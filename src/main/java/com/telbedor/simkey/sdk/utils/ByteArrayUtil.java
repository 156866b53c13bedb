/*
 * Splits a byte array into fixed-size pieces and joins a list of pieces back into a single array.
 * Running chunk and then merge returns the original bytes, with the pieces kept in order.
 */
package com.telbedor.simkey.sdk.utils;

import com.telbedor.simkey.sdk.common.log.SpeedyLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 对字节数组拆包分包
 *
 */
public class ByteArrayUtil {
    public static final String TAG = "SimKey-SDK-ByteArrayUtil";

    /**
     * 将字节数组中每chunkSize个字节分为一组
     *
     * @param byteArray 输入的字节数组
     * @param chunkSize 每组的字节数
     * @return 组合后的 List 字节数组
     */
    public static List<byte[]> chunk(byte[] byteArray, int chunkSize) {
        List<byte[]> resultList = new ArrayList<>();
        int currentIndex = 0;

        // Each pass copies at most chunkSize bytes, so 10 bytes with a chunkSize of 4 give pieces
        // of 4, 4 and 2. An empty array gives an empty list. chunkSize must be positive: 0 never
        // advances the index, and a negative value fails at allocation.
        while (currentIndex < byteArray.length) {
            int length = Math.min(chunkSize, byteArray.length - currentIndex);
            byte[] chunk = new byte[length];

            System.arraycopy(byteArray, currentIndex, chunk, 0, chunk.length);

            resultList.add(chunk);
            currentIndex += length;
        }

        return resultList;
    }

    /**
     * 合并ByteArrayList为单个的ByteArray
     *
     * @param byteArrayList 输入的ByteArrayList
     * @return 组合后的字节数组
     */
    public static byte[] merge(List<byte[]> byteArrayList) {
        SpeedyLog.i(TAG, "mergeByteArrayList");
        // The lengths are summed first, so the result array is allocated once at its exact size.
        int totalLength = byteArrayList.stream().mapToInt(array -> array.length).sum();
        byte[] result = new byte[totalLength];

        int currentIndex = 0;
        for (byte[] byteArray : byteArrayList) {
            System.arraycopy(byteArray, 0, result, currentIndex, byteArray.length);
            currentIndex += byteArray.length;
        }
        // Clears the caller's list after copying, so the input is emptied as a side effect. Pass a
        // copy if the pieces are still needed afterwards.
        byteArrayList.clear();
        return result;
    }
}
