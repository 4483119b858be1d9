/*
 * Static helpers that turn a message's timestamp and matcher output into display text: a date
 * label relative to today, a body with spans added for selected segments, and a detail line taken
 * from the first matching segment.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Time;

import com.zenralix.epayguard.R;
import com.zenralix.epayguard.smscontent.extract.MatchResult;
import com.zenralix.epayguard.smscontent.extract.SpanText;
import com.zenralix.epayguard.smscontent.segment.Segment;

import java.util.List;

public final class SmsGuardFormatter {
  public static CharSequence formatDate(Context context, long date) {
    CharSequence dateText = null;
    // A null context or a non-positive date returns null.
    if (context != null && date > 0) {
      boolean is24Hr = DateFormat.is24HourFormat(context);
      Time smsTime = new Time();
      smsTime.set(date);
      int year = smsTime.year;
      int month = smsTime.month;
      int monthDay = smsTime.monthDay;
      int yearDay = smsTime.yearDay;
      // The same Time object is reused for the current time, so the message's fields are copied
      // out first.
      smsTime.set(System.currentTimeMillis());
      // A message from the same calendar day shows only the time, as a 24-hour or am/pm pattern.
      if (year == smsTime.year && month == smsTime.month && monthDay == smsTime.monthDay) {
        dateText = DateFormat.format(is24Hr ? "kk:mm" : "aahh:mm", date);
      } else if ((smsTime.yearDay == 0 && year == smsTime.year - 1 && month == 11 && monthDay == 31)
          || (year == smsTime.year && yearDay == smsTime.yearDay - 1)) {
        // The localized word is joined to the time pattern, and the whole string is then used as a
        // format pattern.
        dateText = context.getString(R.string.yesterday) + " " + (is24Hr ? "kk:mm" : "aahh:mm");
        dateText = DateFormat.format(dateText, date);
      } else if (year == smsTime.year) {
        dateText = DateFormat.format(context.getString(R.string.smsguard_date_format_short), date);
      } else {
        dateText = DateFormat.format(context.getString(R.string.smsguard_date_format), date);
      }
    }
    return dateText;
  }

  public static CharSequence highlightContent(Context context, MatchResult result, String body) {
    CharSequence contentText = body;
    // A null result or an empty body returns the body unchanged.
    if (result != null && !TextUtils.isEmpty(body)) {
      SpannableStringBuilder spannableString = new SpannableStringBuilder(body);
      try {
        SpanText spanText = new SpanText(spannableString);
        // Decorates segments at level 1 or with category 4 or 8; other segments add no spans.
        for (Segment info : (List<Segment>) result.getEntries()) {
          if (info.getLevel() == 1) {
            info.decorate(context, spanText);
          } else if (4 == info.getCategory()) {
            info.decorate(context, spanText);
          } else if (8 == info.getCategory()) {
            info.decorate(context, spanText);
          }
        }
        // Assigned only after every decoration succeeds, so an exception returns the plain body.
        contentText = spannableString;
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return contentText;
  }

  public static String getDetailText(MatchResult result) {
    String detailText = null;
    if (null != result) {
      for (Segment info : (List<Segment>) result.getEntries()) {
        // Takes the first segment whose category is 16 or 32; the result is null when none matches
        // or result is null.
        if (16 == info.getCategory()
            || 32 == info.getCategory()) {
          detailText = (info.getTrimmed());
          break;
        }
      }
    }
    return detailText;
  }
}
