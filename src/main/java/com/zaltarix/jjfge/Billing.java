/*
 * Static bridge to the billing methods of a JumpJumpFlyGE activity, which registers itself through
 * init in its onCreate. Every other method forwards unchanged and throws NullPointerException
 * before init. Results are polled, e.g. inAppBillingResult gives 0 pending, 1 failed, 2 succeeded.
 */
package com.zaltarix.jjfge;

public class Billing {
    public static JumpJumpFlyGE gameActivity;

    public static void init(JumpJumpFlyGE _context) {
        gameActivity = _context;
    }

    public static void inAppBilling(String _product_id) {
        gameActivity.inAppBilling(_product_id);
    }

    public static int inAppBillingResult() {
        return gameActivity.inAppBillingResult();
    }

    public static String inAppRestore(int _id) {
        return gameActivity.inAppRestore(_id);
    }

    public static int getRestoreCount() {
        return gameActivity.getRestoreCount();
    }

    public static void showDialog(String _string) {
        gameActivity.showDialog(_string);
    }

    public static int getProductCount() {
        return gameActivity.getProductCount();
    }

    public static String getPriceInfoBy(String _pid) {
        return gameActivity.getPriceInfoBy(_pid);
    }
}
