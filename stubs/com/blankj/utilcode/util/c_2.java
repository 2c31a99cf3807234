// Stand-in for Blankj AndroidUtilCode com.blankj.utilcode.util.LogUtils (minified name): logs through android.util.Log, tagged and headed as its Config says.
package com.blankj.utilcode.util;

import android.util.Log;

public final class c_2 {
    private static final String LINE_SEP = System.getProperty("line.separator");
    private static final d_2 CONFIG = new d_2();

    private c_2() {
    }

    /** getConfig() */
    public static d_2 f() {
        return CONFIG;
    }

    /** e(Object...) */
    public static void a(Object... contents) {
        log(Log.ERROR, contents);
    }

    /** d(Object...) */
    public static void b(Object... contents) {
        log(Log.DEBUG, contents);
    }

    /** d(Object...) under its real name, as the files naming this class LogUtils call it */
    public static void d(Object... contents) {
        log(Log.DEBUG, contents);
    }

    /** i(Object...) under its real name */
    public static void i(Object... contents) {
        log(Log.INFO, contents);
    }

    // Called straight from the public methods, so the caller is always the third frame.
    private static void log(int type, Object... contents) {
        if (!CONFIG.logSwitch || !CONFIG.consoleSwitch) return;
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String fileName = caller.getFileName() == null ? caller.getClassName() : caller.getFileName();
        String tag = CONFIG.globalTag;
        if (tag == null || tag.trim().length() == 0) {
            int index = fileName.indexOf('.');
            tag = index == -1 ? fileName : fileName.substring(0, index);
        }
        String head = "";
        if (CONFIG.logHeadSwitch) {
            head = Thread.currentThread().getName() + ", " + caller.getClassName() + "." + caller.getMethodName()
                    + "(" + fileName + ":" + caller.getLineNumber() + ")" + LINE_SEP;
        }
        // One Log.println call, so logcat cuts long bodies off; LogUtils splits them into chunks
        // and draws borders around them.
        Log.println(type, tag, head + processBody(contents));
    }

    private static String processBody(Object... contents) {
        if (contents == null) return "null";
        if (contents.length == 1) return String.valueOf(contents[0]);
        StringBuilder sb = new StringBuilder();
        for (int i = 0, len = contents.length; i < len; ++i) {
            sb.append("args[").append(i).append("] = ").append(String.valueOf(contents[i]));
            if (i < len - 1) sb.append(LINE_SEP);
        }
        return sb.toString();
    }

    /** LogUtils.Config */
    public static class d_2 {
        private boolean logSwitch = true;
        private boolean consoleSwitch = true;
        private String globalTag = null;
        private boolean logHeadSwitch = true;

        /** setGlobalTag(String) */
        public d_2 a(String tag) {
            globalTag = tag;
            return this;
        }

        /** setLogSwitch(boolean) */
        public d_2 a(boolean logSwitch) {
            this.logSwitch = logSwitch;
            return this;
        }

        /** setConsoleSwitch(boolean) */
        public d_2 b(boolean consoleSwitch) {
            this.consoleSwitch = consoleSwitch;
            return this;
        }

        /** setLogHeadSwitch(boolean) */
        public d_2 c(boolean logHeadSwitch) {
            this.logHeadSwitch = logHeadSwitch;
            return this;
        }
    }
}
