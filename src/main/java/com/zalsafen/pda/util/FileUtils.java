/*
 * Resolves relative names against the external storage root, creates files or single directories
 * there, and copies an input stream into a file under that root.
 */
package com.zalsafen.pda.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/*******************************************************************************
 * 对文本或图片的查找和创建功能模块
 ******************************************************************************/
public class FileUtils {

	/** SD卡位置的根目录路径 **/
	private String SDPATH = null;

	/**
	 * 通过构造函数，对SD路径进行定制
	 */
	public FileUtils() {
		// 获得当前外部存储设备的目录
		SDPATH = Environment.getExternalStorageDirectory() + "/";
	}

	/**
	 * 获取SD卡的完整路径
	 */
	public String getSDPATH() {
		return SDPATH;
	}

	/**
	 * 在SD完成指定文件的创建
	 */
	public File createFile(String fileName) throws IOException {
		File file = new File(SDPATH + fileName);
		// The boolean from createNewFile is ignored, so an existing file is returned as it is. A
		// missing parent directory makes it throw IOException.
		file.createNewFile();
		return file;
	}

	/**
	 * 根据指定的dir创建目录
	 */
	public File createDir(String fileName) throws IOException {
		File dir = new File(SDPATH + fileName);
		// mkdir creates only the last path level, and its false result (already present, or parent
		// missing) is ignored.
		dir.mkdir();

		return dir;
	}

	/**
	 * 判断SD卡上的文件是否存在
	 */
	public boolean isExist(String fileName) {
		File file = new File(SDPATH + fileName);
		return file.exists();
	}
	/**
	 * dir and fileName are joined directly, so "pics/" + "a.jpg" gives SDPATH + "pics/a.jpg". On
	 * any exception the stack trace is printed and the returned file may be null or partly
	 * written. The input stream is left open for the caller.
	 */
	public File writeToSDPATHFromInput(String dir, String fileName, InputStream input) {
		File file = null;
		OutputStream output = null;
		try {
			// 创建文件夹
			createDir(dir);

			// 创建文件
			file = createFile(dir+fileName);
			// 建立一个输出流
			output = new FileOutputStream(file);
			// 进行读取操作
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of stream. Each pass writes only the length bytes actually
			// read, at most 1024.
			while ((length = input.read(buffer)) != -1) {
				output.write(buffer, 0, length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭文件流
			try {
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

}
