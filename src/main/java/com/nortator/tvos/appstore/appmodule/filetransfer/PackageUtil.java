/*
 * Runs shell commands and drives the package installer. do_exec collects a command's standard
 * output and then uses processDestroy and killProcess to end the child if it is still running or
 * exited with a non-zero code, finding its pid by parsing Process.toString. chmod reports success
 * only for exit status 0. installApk hands an archive to the system installer through an
 * ACTION_VIEW intent, and getApkName reads an application label from an archive file.
 */
package com.nortator.tvos.appstore.appmodule.filetransfer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.nortator.tvos.appstore.application.util.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class PackageUtil {

    /**
     * Output lines are joined with no separator, so "a" then "b" becomes "ab". Any exception is
     * printed, and whatever was read so far is returned, possibly "".
     */
    public static String do_exec(String cmd) {
        String s = "";
        Process p = null;
        OutputStream so = null;
        InputStream si = null;
        InputStream se = null;
        BufferedReader b = null;
        try {
            p = Runtime.getRuntime().exec(cmd);
            so = p.getOutputStream();
            si = p.getInputStream();
            se = p.getErrorStream();
            b = new BufferedReader(new InputStreamReader(si));
            for (; ; ) {
                String line = b.readLine();
                if (line == null)
                    break;
                s += line;
            }
            // Waits for exit only after stdout reaches end of stream, so processDestroy below
            // usually sees a finished process.
            p.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeAllStream(so, se, si, b);

            if (p != null) {
                processDestroy(p);
            }
        }
        return s;
    }

    /**
     * A pid of 0 means getProcessId could not parse one, and then nothing is killed; p.destroy is
     * tried only when killProcess threw.
     */
    private static void killProcess(Process p) {
        int pid = getProcessId(p);
        if (pid != 0) {
            boolean flag = true;
            try {
                android.os.Process.killProcess(pid);
            } catch (Exception e) {
                flag = false;
            }
            if (!flag) {
                try {
                    p.destroy();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * exitValue throws IllegalThreadStateException while the child is still running, and that case
     * also leads to a kill. A child that exited with 0 is left alone.
     */
    private static void processDestroy(Process p) {
        try {
            if (p != null && p.exitValue() != 0) {
                killProcess(p);
            }
        } catch (IllegalThreadStateException itse) {
            // the process has not exited yet
            killProcess(p);
        }
    }

    /**
     * Each stream is closed in its own try, so one failing close does not skip the rest.
     */
    private static void closeAllStream(OutputStream so, InputStream se,
                                       InputStream si, BufferedReader b) {
        if (so != null) {
            try {
                so.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (se != null) {
            try {
                se.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (si != null) {
            try {
                si.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (b != null) {
            try {
                b.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the text between the first "=" and the first "]" of the Process string, so a string
     * such as "Process[pid=1234]" gives 1234. A missing marker or non-numeric text returns 0.
     */
    private static int getProcessId(Process p) {
        int pid = 0;
        String cmd = p.toString();
        try {
            pid = Integer.parseInt(cmd.substring(cmd.indexOf("=") + 1,
                    cmd.indexOf("]")));
        } catch (Exception e) {
        }
        return pid;
    }

    /**
     * Builds "chmod <permission> <path>" as one command string and waits for it. Returns false on
     * a non-zero exit, an IOException or an interrupt.
     */
    public static boolean chmod(String permission, String path) {
        boolean res = true;
        try {
            String command = "chmod " + permission + " " + path;
            Runtime runtime = Runtime.getRuntime();
            Process proc = runtime.exec(command);
            int status = proc.waitFor();
            if (status != 0) {
                res = false;
            } else {
                res = true;
            }
        } catch (IOException e) {
            res = false;
            e.printStackTrace();
        } catch (InterruptedException e) {
            res = false;
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Does nothing for a null or missing file. FLAG_ACTIVITY_NEW_TASK is needed because the caller
     * shown passes the application object rather than an Activity.
     */
    public static void installApk(Context context, File file) {
        if (file != null && file.exists()) {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            i.putExtra("CLIENT_NAME", context.getPackageName());
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    /**
     * Pointing sourceDir and publicSourceDir at the archive lets loadLabel resolve the label from
     * the archive's own resources. Returns null when the package manager cannot parse the file.
     */
    private static String getApkName(Context context, String path) {
        String name = null;
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = pm.getPackageArchiveInfo(path,
                PackageManager.GET_ACTIVITIES);
        if (pi != null) {
            ApplicationInfo appInfo = pi.applicationInfo;
            appInfo.sourceDir = path;
            appInfo.publicSourceDir = path;
            name = appInfo.loadLabel(pm).toString();
        }
        String str = "path:" + path + "\t apkname:" + name;
        LogUtil.e();
        return name;
    }
}
