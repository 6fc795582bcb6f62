package com.galdetix.host.library.util;

import com.galdetix.host.library.utils.Logger;

public class LogUtils {

    public static void log(String msg) {
        Logger.log(msg);
    }
}
