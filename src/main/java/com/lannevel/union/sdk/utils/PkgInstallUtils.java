package com.lannevel.union.sdk.utils;

import java.util.regex.Pattern;

public final class PkgInstallUtils {

    //两段及以上，以点分隔，每段以字母开头
    private static final Pattern PKG_NAME = Pattern.compile("[A-Za-z]\\w*(\\.[A-Za-z]\\w*)+");

    private PkgInstallUtils() {
    }

    /**
     * True for a well-formed package name; false for null or empty.
     */
    public static boolean isMatchPkgName(String pkgName, String source) {
        return pkgName != null && PKG_NAME.matcher(pkgName).matches();
    }
}
