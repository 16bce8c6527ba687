/*
 * Static helpers for media parsing. They widen int arrays to long arrays, compare byte prefixes
 * and hex-encode bytes. They also close streams while dropping checked errors, and forward
 * data-source and seek calls to the Android media and system APIs.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.media;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.system.ErrnoException;
import android.system.Os;

import java.io.Closeable;
import java.io.FileDescriptor;

class MediaUtils {

    /**
     * 将int数组或long数组转换为long数组，其他类型返回null
     */
    static long[] toLongArray(Object obj) {
        // An int[] is copied element by element with widening, so {1, -2} becomes {1L, -2L}; a
        // long[] is returned as the same array, not a copy.
        if (obj instanceof int[]) {
            int[] src = (int[]) obj;
            long[] result = new long[src.length];
            for (int i = 0; i < src.length; ++i) {
                result[i] = (long) src[i];
            }
            return result;
        }

        if (obj instanceof long[]) {
            return (long[]) obj;
        }

        return null;
    }

    /**
     * 判断po字节数组是否以对象字节数组开始
     */
    static boolean startsWith(byte[] po, byte[] obj) {
        if (po == null || obj == null) {
            return false;
        }

        // A prefix longer than the array cannot match; an empty prefix passes this check and the
        // loop, so it returns true.
        if (po.length < obj.length) {
            return false;
        }

        for (int i = 0; i < obj.length; ++i) {
            if (po[i] != obj[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * 将二进制转化为hex编码字符串
     */
    static String toHex(byte[] source) {
        StringBuilder sb = new StringBuilder(source.length * 2);
        for (int i = 0; i < source.length; i++) {
            // %02x on a byte prints its unsigned value, so {0x0A, -1} gives "0aff"; a null array
            // fails at source.length.
            sb.append(String.format("%02x", source[i]));
        }
        return sb.toString();
    }

    /**
     * 静默关闭Closeable
     * @param c Closeable
     */
    static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (RuntimeException e) {
                // Runtime exceptions still propagate; only checked exceptions from close are
                // dropped.
                throw e;
            } catch (Exception exp) {
                // 忽略关闭时的受检异常
            }
        }
    }

    static class MediaDataSourceSetter {
        static void setDataSource(MediaMetadataRetriever mmr, MediaDataSource dataSource) {
            mmr.setDataSource(dataSource);
        }
    }

    static class FileDescriptorSeeker {
        static long seek(FileDescriptor fd, long offset, int whence) throws ErrnoException {
            // Returns the resulting offset from the start of the file; failures reach the caller
            // as ErrnoException.
            return Os.lseek(fd, offset, whence);
        }
    }

}
