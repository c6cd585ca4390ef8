/*
 * Turns a comment timestamp into a relative label by whole elapsed minutes, e.g. 90 minutes gives
 * "1小时前" and 3000 minutes gives 3000/1440 = "2天前".
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 评论时间（yyyy-MM-dd HH:mm:ss）转为“刚刚”“N分钟前”“N小时前”“N天前”，一周以前显示日期
 */
public class CommentTimeFormatter {
    public static String format(String createtime) {
        if (createtime == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(createtime);
            long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
            // A time in the future gives negative minutes and also shows "刚刚".
            if (minutes < 1) {
                return "刚刚";
            } else if (minutes < 60) {
                return minutes + "分钟前";
            } else if (minutes < 24 * 60) {
                return minutes / 60 + "小时前";
            } else if (minutes < 7 * 24 * 60) {
                return minutes / (24 * 60) + "天前";
            }
            // At 10080 minutes or more only the "yyyy-MM-dd" part is shown; unparseable text is
            // returned unchanged below.
            return createtime.substring(0, 10);
        } catch (ParseException e) {
            return createtime;
        }
    }
}
