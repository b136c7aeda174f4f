package com.pridero.math.global;

import com.pridero.math.tools.FileUtils;

/**
 * The signed-in user, as the login writes them: the nickname in /tu_err, the user id in /no_err.
 */
public class ProjectInfo {

    public static String getUserName() {
        return FileUtils.getStringFromFile("/tu_err");
    }

    public static String getUserId() {
        return FileUtils.getStringFromFile("/no_err");
    }
}
