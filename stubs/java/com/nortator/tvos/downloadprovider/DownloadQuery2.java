// Stand-in for the TV's download provider (com.nortator.tvos.downloadprovider): the filter passed
// to DownloadQuery.query/queryAsync. Status filters are bit masks of the status values
// (1 pending, 2 running, 4 paused, 8 successful, 16 failed).
package com.nortator.tvos.downloadprovider;

import java.util.ArrayList;
import java.util.List;

public class DownloadQuery2 {

    private long id = -1L;
    private int statusMask = 0;

    public DownloadQuery2 setFilterById(long id) {
        this.id = id;
        return this;
    }

    public DownloadQuery2 setFilterByStatus(int statusMask) {
        this.statusMask = statusMask;
        return this;
    }

    /** WHERE clause over the download rows (values in selectionArgs()); null selects every row. */
    String selection() {
        List<String> parts = new ArrayList<String>();
        if (id != -1L) {
            parts.add(DownloadProvider.COLUMN_ID + "=?");
        }
        if (statusMask != 0) {
            StringBuilder in = new StringBuilder();
            for (int bit = 1; bit <= 16; bit <<= 1) {
                if ((statusMask & bit) != 0) {
                    in.append(in.length() == 0 ? "?" : ",?");
                }
            }
            parts.add(DownloadProvider.COLUMN_STATUS + " IN (" + in + ")");
        }
        if (parts.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(sb.length() == 0 ? "" : " AND ").append(part);
        }
        return sb.toString();
    }

    String[] selectionArgs() {
        List<String> args = new ArrayList<String>();
        if (id != -1L) {
            args.add(String.valueOf(id));
        }
        for (int bit = 1; bit <= 16; bit <<= 1) {
            if ((statusMask & bit) != 0) {
                args.add(String.valueOf(bit));
            }
        }
        return args.isEmpty() ? null : args.toArray(new String[args.size()]);
    }
}
