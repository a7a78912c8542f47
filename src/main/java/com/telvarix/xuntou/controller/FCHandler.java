/*
 * Records an uncaught exception in a log file and then passes it on to the handler that was the
 * default before. init installs an instance as the process-wide default and keeps the previous
 * default. uncaughtException first runs saveFCLog, which writes the crash time, the thread name
 * and the stack trace into a new file in the crash log folder, and then chains to that previous
 * handler.
 */
package com.telvarix.xuntou.controller;

import com.telvarix.xuntou.util.PathUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 程序崩溃(FC)处理：把崩溃时间、线程和堆栈写入FC日志目录，再交给之前的处理器
 */
public class FCHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Handler that was the default when init ran. It is null when there was none, and then nothing
     * runs after logging.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler;

    private FCHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    public static void init() {
        Thread.setDefaultUncaughtExceptionHandler(new FCHandler(Thread.getDefaultUncaughtExceptionHandler()));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveFCLog(thread, ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * 写入崩溃日志
     */
    private void saveFCLog(Thread thread, Throwable ex) {
        Date now = new Date();
        File dir = new File(PathUtils.externalFCLog());
        dir.mkdirs();
        PrintWriter writer = null;
        try {
            // The name uses epoch milliseconds, so two logs written in the same millisecond share
            // one file and the later one replaces the earlier.
            writer = new PrintWriter(new FileWriter(new File(dir, "fc_" + now.getTime() + ".log")));
            writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(now));
            writer.println("thread: " + thread.getName());
            ex.printStackTrace(writer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
