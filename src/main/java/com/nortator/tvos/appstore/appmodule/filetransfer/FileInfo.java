/*
 * A plain record for one listing entry, filled by FileHelper.queryFileList and serialized by
 * FileList. Unlike the model classes, it is not Serializable.
 */
package com.nortator.tvos.appstore.appmodule.filetransfer;

public  class FileInfo {
		
		private String fileName;
		
		/**
		 * The decimal byte count as a string, for example "1536", not a formatted size.
		 */
		private String size;
		
		private String directory;
		/** 文件的最后修改时间*/
		private String updateDate;
		
		/**
		 * The raw lastModified milliseconds. This is the value the newest-first sort compares,
		 * while updateDate is only for display.
		 */
		private long modifiedDate;
		
		public String getDirectory() {
			return directory;
		}
		public String getFileName() {
			return fileName;
		}
		public long getModifiedDate() {
			return modifiedDate;
		}
		public String getSize() {
			return size;
		}
		public String getUpdateDate() {
			return updateDate;
		}
		public void setDirectory(String directory) {
			this.directory = directory;
		}
		public void setFileName(String fileName) {
			this.fileName = fileName;
		}
		
		public void setModifiedDate(long modifiedDate) {
			this.modifiedDate = modifiedDate;
		}
		public void setSize(String size) {
			this.size = size;
		}
		public void setUpdateDate(String updateDate) {
			this.updateDate = updateDate;
		}
		
		
}
