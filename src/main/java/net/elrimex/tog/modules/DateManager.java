/*
 * Prints how far ahead of now a "dd.MM.yyyy HH:mm" date string lies, as whole days, hours and
 * minutes, or prints a fixed message if parsing fails.
 */
package net.elrimex.tog.modules;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateManager {

    public static void getTimeDifference(String date) {
        try {

            DateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
            Date now = new Date();
            // difference in seconds, split into days, hours and minutes
            int diff = (int) ((sdf.parse(date).getTime() - now.getTime()) / 1000L);
            // Example: 90061 seconds gives 1 day and 3661 left over, then 1 hour and 1 minute;
            // past dates give negative parts because integer division truncates toward zero.
            int diffDays = diff / 86400;
            int remainder = diff - 86400 * diffDays;
            int diffHours = remainder / 3600;
            int diffMinutes = (remainder - diffHours * 3600) / 60;

            System.out.println("Fark :" + diffDays + " " + diffHours + " " + diffMinutes + " ");
        } catch (Exception e) {
            System.out.println("olmadı");
        }

    }

}
