/*
 * Holds short string key names and integer codes for actions, results and requests. It has no
 * behaviour of its own, so each value matters only in that it must match the code that reads or
 * writes it.
 */
package com.belbevo.smasher;

public class CommonDefine {
    /**
     * Key values are abbreviated, e.g. action is "act" and productPrice is "pri", so the field
     * name rather than the value says what the key holds.
     */
    public static final String action = "act";

    public static final String error = "err";

    public static final String extData = "ext";

    public static final String orderId = "orderid";

    public static final String productId = "productId";

    public static final String productPrice = "pri";

    public static final String products = "products";

    public static final String rank = "perf";

    public static final String signature = "d_sig";

    public static final String receipt = "d_rep";

    public static final String supportGP = "supportGP";

    public static final String payType = "pt";


    public static final String adType = "adType";


    public static final String appsflyerId = "appsflyerId";

    /**
     * Success is 1, not 0, and failure is 11, so a success check must compare with ERROR_SUCCESS
     * rather than test for zero.
     */
    public static final int ERROR_SUCCESS = 1;

    public static final int ERROR_FAIL = 11;

    public static final int ERROR_UNKNOWN = -200;

    public static final int ERROR_NOT_SUPPORT = -100;

    public static final int ERROR_USER_CANCELED = 201;


    /**
     * Action codes 1 to 9 cover SDK flows such as login, payment, ads and the age and real-name
     * checks; codes from 100 up form a second group.
     */
    public static final int Action_init = 1;

    public static final int Action_login = 2;

    public static final int Action_logout = 3;

    public static final int Action_pay = 4;

    public static final int Action_Rewarded = 5;

    public static final int Action_Interstitial = 6;

    public static final int Action_AgeTip = 7;

    public static final int Action_RealName = 8;

    public static final int Action_AntiAddiction = 9;

    public static final int Action_product = 100;

    public static final int Action_Refer = 101;

    public static final int Action_GAID = 102;

    public static final int Action_Permission = 103;

    /**
     * The request codes below are all distinct, so a result handler can tell which request a
     * returned code belongs to.
     */
    public static final int PERMISSION_REQUEST = 1111;
    public static final int PERMISSION_REQUEST_GAMES = 1122;

    public static final int GOOGLE_REQUEST_LEADERBOARDS = 12345;
    public static final int GOOGLE_REQUEST_ACHIEVEMENTS = 12346;

    public static final int VKLogin_request = 30005;
    public static final int Checkout_request = 2222;
    public static final int GooglePlusSignin = 2223;
    public static final int GooglePlusSignin2 = 2224;
}
