/*
 * Shared string constants: SP_-prefixed key names plus three path segment names for stored and
 * cached images; only the values matter to callers, not the constant names.
 */
package com.fenvinex.tutu.utils;

public class Constant {
    public static final String SP_SELF_NAME = "config";
    public static final String SP_NAME = "name";
    public static final String SP_HEAD = "head";
    public static final String SP_PHONE = "phone";
    public static final String SP_PASSWORD = "password";
    public static final String SP_ID = "id";
    public static final String SP_TOKEN = "token";
    public static final String SP_SYSTEM_ID = "systemId";
    public static final String SP_CUSTOMER_SERVICE = "customerService";
    public static final String SP_ISFIRST = "isFirst";
    public static final String SP_USERNAME = "userName";
    public static final String SP_IMUSERPASS = "imuserpass";
    public static final String SP_ISTHIED_LOGIN="thirdLogin";

   //缓存图片路径
    public static final String SDCARD_FILE_PATH = "olftb";
    public static final String SDCARD_IMAGE_PATH = "images";
    public static final String SDCARD_CACHE_IMAGE_PATH = "cacheimge";
}
