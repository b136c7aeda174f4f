package com.pridero.math.tools;

/**
 * The user's study record files under the main folder, removed at logout.
 */
public class Constant {
    public static final String file_task = "/home/db.tmp/task";
    public static final String file_time = "/home/db.tmp/time";
}
