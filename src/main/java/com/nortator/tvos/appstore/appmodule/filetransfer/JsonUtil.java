/*
 * Turns a list of FileInfo into a JSON array of objects, one object per file. Each object holds
 * fileName, updateDate, size and directory, all written as strings.
 */
package com.nortator.tvos.appstore.appmodule.filetransfer;

import java.util.List;

public class JsonUtil {
	public static String toJson(List<FileInfo> list) {
		StringBuffer json = new StringBuffer();

		// A null or empty list gives "" rather than "[]", so callers must handle an empty string.
		if (list != null && list.size() != 0) {
			if (list.size() == 1) {
				json.append("[");
				FileInfo node = list.get(0);
				json.append("{\"fileName\":\"").append(escape(node.getFileName()) + "\",");
				json.append("\"updateDate\":\"").append(node.getUpdateDate() + "\",");
				json.append("\"size\":\"").append(node.getSize() + "\",");
				json.append("\"directory\":\"").append(escape(node.getDirectory()) + "\"}");
				json.append("]");
			} else {
				json.append("[");
				for (int i = 0; i < list.size(); i++) {
					FileInfo node = list.get(i);
					json.append("{\"fileName\":\"").append(escape(node.getFileName()) + "\",");
					json.append("\"updateDate\":\"").append(node.getUpdateDate() + "\",");
					json.append("\"size\":\"").append(node.getSize() + "\",");
					json.append("\"directory\":\"").append(escape(node.getDirectory()) + "\"}");
					// A comma follows every element but the last, and the closing bracket comes
					// after the last. For two files the result is [{...},{...}].
					if (i != list.size() - 1) {
						json.append(",");
					} else {
						json.append("]");
					}
				}
			}

		} else {
			return "";
		}

		return json.toString();
	}

	// Escapes backslashes and quotes so file names cannot break the JSON string
	private static String escape(Object value) {
		// Backslashes are escaped before quotes so the backslashes added for quotes are not
		// doubled again; a"b becomes a\"b. A null value becomes the text "null".
		return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
	}
}
