/*
 * Static helpers with no shared state: hiding the keyboard, regex checks for phone, account and
 * password input, comma joining, and fixed-pattern number and date formatting.
 */
package gcl.lanlin.huagangshop.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 工具类: input checks, list joining and number/date formatting.
 */
public class MyUtils {

    //隐藏软键盘
    public static void hideInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    //手机号: 11位,1开头,第二位3-9
    public static boolean checkPhoneNumber(String phone) {
        // For example, "13812345678" passes, while "12812345678" fails on its second digit. Ten-
        // or twelve-digit input also fails, because the pattern must cover the whole string.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    //账号: 4-12位字母数字
    public static boolean checkUsername(String username) {
        return username != null && username.matches("^[A-Za-z0-9]{4,12}$");
    }

    //密码: 6-12位字母数字
    public static boolean checkPassword(String password) {
        return password != null && password.matches("^[A-Za-z0-9]{6,12}$");
    }

    /**
     * Joins the entries with commas, in list order, e.g. [3, 5] gives "3,5".
     */
    public static String listToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            // A comma goes before every entry but the first, so there is no trailing comma. An
            // empty list gives "".
            if (i > 0) {
                sb.append(",");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    //金额,两位小数
    public static String moneyFormat(double value) {
        // DecimalFormat rounds half-even by default, so 0.125 gives "0.12" and 1.5 gives "1.50".
        return new DecimalFormat("0.00").format(value);
    }

    //重量,四位小数
    public static String moneyFormat4(double value) {
        return new DecimalFormat("0.0000").format(value);
    }

    //毫秒转 yyyy-MM-dd HH:mm:ss
    public static String getTimeAll(long millis) {
        // A new formatter is built on each call, which uses the device's default time zone and
        // locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
