/*
 * Holds shared constant strings: status code values, base URLs for service, store-listing and
 * slider images, keys for passing extras between screens, and links to static web pages. All of
 * them are public static final Strings, so the compiler inlines their values into the code that
 * uses them.
 */
package com.alvemex.zilla.utils;

public class Constants {

    public static final String SUCCESS_CODE = "1";
    public static final String FAILURE_CODE = "3";

    /**
     * Each image base URL ends with a slash, so a file name can be appended directly to form a
     * full image address.
     */
    public static final String IMAGE_BASE_URL = "http://portal.example/admin/images/services/";

    public static final String IMAGE_BASE_URL_STORE_LISTING = "http://portal.example/admin/images/shopimg/";

    public static final String IMAGE_SLIDER_BASE_URL = "http://portal.example/admin/images/slider/";

    // Area name

    public static final String ALL_AREA_LABEL = "All area";

    public static final String ALL_AREA = "";

    // Extra keys

    public static final String KEY_SUB_SERVICE_NAME = "sub service name";
    public static final String KEY_SERVICE_NAME = "service name";
    public static final String KEY_STORE_OBJECT = "store object";
    public static final String KEY_SUB_SERVICE_POSITION = "Sub service position";
    public static final String KEY_SERVICE_POSITION = "Service position";
    public static final String PAGER_POSITION = "Pager position";
    public static final String LIST_OF_IMAGES = "List of images";
    public static final String WEB_URL = "Web url";
    public static final String SHARE_BODY = "Share body";

    // Web link

    public static final String ABOUT_US = "http://www.portal.example/admin/api/pages/about.html";
    public static final String PRIVACY_POLICY = "http://www.portal.example/admin/api/pages/privacy_policy.html";
    public static final String TERMS_CONDITIONS = "http://www.portal.example/admin/api/pages/term_condition.html";
    public static final String CONTACT_US = "http://www.portal.example/admin/api/pages/contact.html";

}
