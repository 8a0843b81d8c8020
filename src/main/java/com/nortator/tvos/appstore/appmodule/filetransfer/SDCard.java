package com.nortator.tvos.appstore.appmodule.filetransfer;

/**
 * Storage sizes of the upload volume, already formatted by FileHelper.formatSize, as the
 * /nortatorHelp/sdInfo page shows them.
 */
public class SDCard {
	private String totalSize;
	private String availSize;
	private String usedSize;

	public String getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(String totalSize) {
		this.totalSize = totalSize;
	}

	public String getAvailSize() {
		return availSize;
	}

	public void setAvailSize(String availSize) {
		this.availSize = availSize;
	}

	public String getUsedSize() {
		return usedSize;
	}

	public void setUsedSize(String usedSize) {
		this.usedSize = usedSize;
	}
}
