/*
 * Compresses an image file to JPEG, at about 500 KB or less, in the app's external files folder.
 * The output file is named after the lowercase MD5 hex of the source path, so the same path always
 * maps to the same file. The steps run in order: size check, subsampled decode, a quality-lowering
 * loop, then the write. Files that are already small, or that fail to decode, return the source
 * path.
 */
package com.brarinor.znzf.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brarinor.znzf.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PictureUtils {
	public static String compressImage(String srcPath) {
		// 先创建缓存目录地址
		File folder = new File(MyApplication.getContext().getExternalFilesDir("").getAbsolutePath(),"ihkdata/image");
		if (!folder.exists()) {
			folder.mkdirs();
		}

		// 获取压缩源文件
		File file = new File(srcPath);
		// 如果文件已经不大于500K我们就不做处理了
		if (file.length() <= 512 * 1000) {
			return srcPath;
		}

		// 设置压缩大小
		BitmapFactory.Options options = new BitmapFactory.Options();
		int sample = 0;
		long length = file.length();
		// sample = floor(length / 2 MiB), and inSampleSize is that value plus 1. For example, a 5
		// MiB file gives 2, so inSampleSize is 3, and anything up to 2 MiB gives 1.
		if (file.length() > 2 *1024 *1024) {
			sample = (int) (length * 1.0f / (2 * 1024 *1024 ));
		}
		options.inSampleSize = sample + 1;

		// 把该文件转换为bitmap
		Bitmap bm = BitmapFactory.decodeFile(srcPath, options);// decodeFile()：把给定的文件路径关联的图片创建成Bitmap对象
		if (bm == null) {
			return srcPath;
		}

		// 把bm中的位图写入到指定的流中
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The first encoding is at quality 100. The loop below lowers quality to 90, then 80, and
		// so on.
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		int quality = 90;
		// 当图片大于500K的时候我们才需要继续压缩
		while (baos.toByteArray().length / 1024 > 500) {
			baos.reset();
			bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			quality -= 10;
		}

		// 把baos中缓存的数据写入到outputStream对应的文件中
		FileOutputStream outputStream = null;

		File destFile = new File(folder, md5(srcPath) +".jpg");// 最终压缩后的文件
		try {
			outputStream = new FileOutputStream(destFile);
			baos.writeTo(outputStream);
		} catch (IOException e) {
			e.printStackTrace();
			// If writing fails, the original file's path is returned.
			return file.getAbsolutePath();
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return destFile.getAbsolutePath();
	}

	/**
	 * Hashes the string's bytes in the platform default charset. It returns null only when the
	 * algorithm is missing.
	 */
	public static String md5(String paramString) {
		try {
			MessageDigest localMessageDigest = MessageDigest.getInstance("md5");
			byte[] arrayOfByte = localMessageDigest.digest(paramString.getBytes());
			return bytes2hex02(arrayOfByte);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static  String bytes2hex02(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		String tmp;
		for (byte aByte : bytes) {
			// Masking with 0xFF turns a negative byte into 0–255. A single digit gets a leading
			// zero, so −1 gives "ff" and 10 gives "0a".
			tmp = Integer.toHexString(0xFF & aByte);
			if (tmp.length() == 1) {
				tmp = "0" + tmp;
			}
			sb.append(tmp);
		}
		return sb.toString();
	}
}
