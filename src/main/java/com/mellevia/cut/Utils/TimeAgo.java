package com.mellevia.cut.Utils;

import android.content.Context;
import android.content.res.Resources;

import com.mellevia.cut.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeAgo {
    protected Context context;
    public TimeAgo(Context c) {
        context = c;
    }


    /**
     * A null date returns an empty string rather than throwing.
     */
    public String timeAgo(Date d, int threshold, String dateformat) {
        if (d == null)
            return "";

        return timeAgo(d.getTime(), threshold, dateformat);
    }

    /**
     * Generate a nice time ago string.
     * @param dateVal  the date to format, in milliseconds
     * @param threshold  the number of days after which the date
     *        will be formatted instead of translated to a delta T
     * @param dateformat  the date format string used to format the date.
     *        Ignored if date deltas are used.
     *
     * @return  The formatted date or time delta (the amount of time from now to the given date)
     */
    public String timeAgo(long dateVal, int threshold, String dateformat) {
        // Future dates give a negative delta. The abs below makes them read like past dates of the
        // same distance.
        long delta = new Date().getTime() - dateVal;

        Resources res = context.getResources();
        String taPrefix = res.getString(R.string.time_ago_prefix);
        String taSuffix = res.getString(R.string.time_ago_suffix);

        // Long division, so seconds are whole. The larger units stay fractional and are truncated
        // by the int casts below.
        double seconds      = Math.abs(delta) / 1000;
        double minutes      = seconds / 60;
        double hours        = minutes / 60;
        double days         = hours / 24;
        double weeks        = days / 7;
        // Months are 30 days, so a year is 360 days. Example: 365 days is 12.17 months, shown as 1
        // year.
        double months       = days / 30;
        double years        = months / 12;

        String time = "";
        if (dateformat != null) {
            // Compares fractional days, so a threshold of 7 switches to the date format just past
            // 7 days. This only happens when a format is given.
            if (days > threshold) {
                Date d = new Date(dateVal);
                SimpleDateFormat sdf = new SimpleDateFormat(dateformat);

                time = sdf.format(d);

                return time;
            }
        }

        if ((int) years > 0) {
            time = res.getQuantityString(R.plurals.time_ago_year, (int) years, (int) years);
        } else if ((int) months > 0) {
            time = res.getQuantityString(R.plurals.time_ago_month, (int) months, (int) months);
        } else if ((int) weeks > 0) {
            time = res.getQuantityString(R.plurals.time_ago_week, (int) weeks, (int) weeks);
        } else if ((int) days > 0) {
            time = res.getQuantityString(R.plurals.time_ago_days, (int) days, (int) days);
        } else if ((int) hours > 0) {
            time = res.getQuantityString(R.plurals.time_ago_hours, (int) hours, (int) hours);
        } else if ((int) minutes > 0) {
            time = res.getQuantityString(R.plurals.time_ago_minutes, (int) minutes, (int) minutes);
        } else if ((int) seconds >= 0) {
            time = res.getQuantityString(R.plurals.time_ago_seconds, (int) seconds, (int) seconds);
        }
        else
            time = context.getString(R.string.seconds);

        StringBuilder sb = new StringBuilder();
        // Output order is time_ago_suffix, a space, the time, then time_ago_prefix wrapped in
        // spaces.
        if (taSuffix != null && taSuffix.length() > 0) {
            sb.append(taSuffix);
        }
        sb.append(" ").append(time);
        if (taPrefix != null && taPrefix.length() > 0) {
            sb.append(" " + taPrefix + " ");
            sb.append(" ");
        }

        return sb.toString();
    }
}
