/*
 * Static helpers for the file-transfer feature. delDataFile and queryFileList each recompute the
 * storage root, using the upload directory on external storage or else the app's files directory,
 * and create the upload directory if it is missing. queryFileList turns each entry into a FileInfo
 * and sorts the list newest first. formatSize and getDateFromSeconds produce display strings.
 * sdCardSize checks only for MEDIA_MOUNTED, so for a state such as read-only it measures the data
 * directory while the other helpers still use external storage.
 */
package com.nortator.tvos.appstore.appmodule.filetransfer;

import android.os.Environment;
import android.os.StatFs;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.config.StoreConfig;
import com.nortator.tvos.appstore.application.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FileHelper {
	
	/**
	 * Computed once, when the class is loaded.
	 */
	public static String SDPATH = Environment.getExternalStorageDirectory()
			.getPath() + "/";
	
	/**
	 * Expects an already-decoded name. It joins the name to the root with "/", refuses any result
	 * outside the root, and then deletes it through delFile.
	 */
	public static boolean delDataFile(String fileName){
		 
		String targetPath = null;
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED)
				&& !Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)){
	    	 //内置存储卡
	    	 File targetFilePath = new File(Environment.getExternalStorageDirectory(), StoreConfig.uploadDir);
	    	 if(!targetFilePath.exists()) {
					targetFilePath.mkdirs();
	    	 }
	    	 
	    	 targetPath = targetFilePath.getAbsolutePath();

		}else{
			//机身内存
			targetPath = AndroidApplication.instance.getFilesDir().getAbsolutePath();
		}
    
	    File targetFile = new File(targetPath+"/"+fileName);
	    if(!isWithinDir(targetPath, targetFile)){
	    	return false;
	    }
	    return delFile(targetFile);  
	}
	
	/**
	 * Compares canonical paths with a trailing separator, so ".." escapes, symlinks leading out
	 * and the root itself all return false.
	 */
	private static boolean isWithinDir(String baseDir, File file){
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = file.getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Synchronized on the FileHelper class, so deletions run one at a time. Directories and
	 * missing files return false, so only an existing regular file can be removed.
	 */
	private synchronized static boolean delFile(File file){
        
        if(!file.isDirectory()){
       
            if(file.exists()){
            	return file.delete();
            }
        }
        
        return false;
    }
	
	/**
	 * Integer division picks the unit. For example, 1610612736 gives "1.50G", 5242880 gives
	 * "5.00M", and 1536 gives "2KB" (1.5 rounded half-even). Anything under 512 bytes shows "0KB".
	 */
	public static String formatSize(long size)
	{
		DecimalFormat fmt = new DecimalFormat("0.00");
		DecimalFormat fmt2 = new DecimalFormat("0");
		if (size / (1 << 30) >= 1)
		{
			return fmt.format(size / (double) (1 << 30)) + "G";
		}
		else if (size / (1 << 20) >= 1)
		{
			return fmt.format(size / (double) (1 << 20)) + "M";
		}
		else
		{
			return fmt2.format(size / (double) (1 << 10)) + "KB";
		}
	}
	
	 /**
	  * Treats the input as epoch milliseconds, because Date.setTime takes milliseconds. The result
	  * is formatted in the default time zone with a trailing space. Null gives " ", and
	  * non-numeric input gives an explanatory message instead of a date.
	  */
	 private static String getDateFromSeconds(String seconds)
	    {
	    	if(seconds == null)
	    	{
	    		return " ";
	    	}
	    	
	        String date = " ";
	        Date dt = new Date();
	        try
	        {
	            dt.setTime(Long.parseLong(seconds));
	            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd ");
	            date = dateFormat.format(dt);
	        }
	        catch (NumberFormatException e)
	        {
	            e.printStackTrace();
	            date = "Input string:" + seconds + " not correct,eg:2015-01-08 ";
	        }
	        return date;
	    }
	 
	 public static List<FileInfo> queryFileList(){
		 
		 List<FileInfo> list = new ArrayList<FileInfo>();
		 
		 String targetPath = null;
	        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED)
					&& !Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)){
		    	 //内置存储卡
		    	 File targetFilePath = new File(Environment.getExternalStorageDirectory(), StoreConfig.uploadDir);
		    	 if(!targetFilePath.exists()) {
						targetFilePath.mkdirs();
		    	 }
		    	 
		    	 targetPath = targetFilePath.getAbsolutePath();
				
			}else{
				//机身内存
				targetPath = AndroidApplication.instance.getFilesDir().getAbsolutePath();
			}
		     
		 
		 File  path =  new File(targetPath);
		 
		 // Both a missing root and an empty root return null rather than an empty list, so callers
		 // must check for null.
		 if (path.exists() && path.isDirectory()) {
			 
			 File[] files =path. listFiles();// 读取
			 
			 int count = files.length;
			 
			 if(count == 0){
				 
				 list = null;
			 }
			 else{
				 
				 for (int i = 0; i < count; i++) {
					 
					 File file = files[i];
					 
					 FileInfo fileinfo = new FileInfo();
					 
					 String  UpdateDate = getDateFromSeconds(String.valueOf(file.lastModified()));
					 
					 fileinfo.setFileName(file.getName());
					 // Stores the raw byte count as a decimal string, not the formatSize form.
					 fileinfo.setSize(String.valueOf(file.length()));
					 fileinfo.setUpdateDate(UpdateDate);
					 fileinfo.setModifiedDate(file.lastModified());
					 // Every entry gets "1", whether it is a file or a subdirectory.
					 fileinfo.setDirectory("1");
					 
					 list.add(fileinfo);
				 }
				 
				 sortFileListByDate(list);
			 }
		}
		 else {
			 list = null;
		 }
		 
		 return list;
	 }
	 
	//获取sdcard的信息
		public static SDCard sdCardSize() {
			
			// Always returns an SDCard. If StatFs throws, its size fields are left unset.
			SDCard sdcard = new SDCard();
			String path= null;
			//Environment.MEDIA_MOUNTED:表示sdcard可用
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				path = Environment.getExternalStorageDirectory().getPath();
				
			}
			else
			{
				path = Environment.getDataDirectory().getPath();
			}
			
			String msg ="data path:"+path;
			LogUtil.e();
			
			try
			{
				StatFs statFs = new StatFs(path);
				long nBlocCount = statFs.getBlockCount();// 总共的数据块block
				long nBlockSize = statFs.getBlockSize();// 获取block的大小
				long nAvailaBlock = statFs.getAvailableBlocks();// 可用的Block
				// The block values are held in longs before multiplying, so totals above 2 GB do
				// not overflow int arithmetic.
				long total = nBlockSize * nBlocCount;// 总字节
				long availSize = nAvailaBlock * nBlockSize;// 可用字节
				long usedSize =  total-availSize;
				
				msg = "total:"+total+"\t avail:"+availSize+"\t used:"+usedSize;   
				LogUtil.e();
				
				sdcard.setTotalSize(formatSize(total));
				sdcard.setAvailSize(formatSize(availSize));
				sdcard.setUsedSize(formatSize(usedSize));
				
				msg = "sdcard totalSize:"+formatSize(total)+"\t availSize:"+formatSize(availSize)+"\t usedSize:"+formatSize(usedSize);   
				LogUtil.e();
				
				
			}
			catch (Exception e)
			{
				msg =e.toString();
				LogUtil.e();
			}
			return sdcard;
		}
		
		
		//按修改时间从新到旧排序
		static private void sortFileListByDate(List<FileInfo> FileList){
			
			// Larger modifiedDate sorts first. For example, with a=100 and b=200 the comparator
			// returns 1, so b comes before a. Collections.sort is stable, so entries with equal
			// times keep their listFiles order.
			Collections.sort(FileList, new Comparator<FileInfo>() {
			    public final int compare(FileInfo a,FileInfo b) {
			    	int result =0;
			        if (a.getModifiedDate() < b.getModifiedDate()) {
			        	result = 1;
			        } else if (a.getModifiedDate() == b.getModifiedDate()) {
			        	result = 0;
			        } else {
			        	result = -1;
			        }
			        
			        return result;
			    }               
			});
		}
}
