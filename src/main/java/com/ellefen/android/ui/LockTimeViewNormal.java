/*
 * A simpler vertical lock-screen clock that shows hours:minutes and a date with the weekday, with
 * no weather and no styled separator. init inflates the layout, binds both text views and fills
 * them once; callers refresh them with updateTime.
 */
package com.ellefen.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.text.TextUtils2;
import app.util2.AppHelper;

import com.fenvenex.mediation.R;

import java.util.Calendar;

public class LockTimeViewNormal extends LinearLayout {
  public TextView timeText;
  public TextView dateText;

  public LockTimeViewNormal(Context context) {
    super(context);
    init(context);
  }

  public LockTimeViewNormal(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public LockTimeViewNormal(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public void updateTime() {
    Calendar c = Calendar.getInstance();
    // Uses the 24-hour field, so values run from 0 to 23; single digits take the "0"-prefix
    // branch.
    int hour = c.get(Calendar.HOUR_OF_DAY);
    int min = c.get(Calendar.MINUTE);
    String hourStr = hour < 10 ? TextUtils2.concatStringInt("0", hour) : String.valueOf(hour);
    String minStr = min < 10 ? TextUtils2.concatStringInt("0", min) : String.valueOf(min);
    this.timeText.setText(hourStr + ":" + minStr);
    // The date pattern ends in two spaces, which separate the month and day from the weekday name.
    String date = AppHelper.formatDate("MM月dd日  ") + AppHelper.getWeekdayName(c.get(Calendar.DAY_OF_WEEK));
    this.dateText.setText(date);
  }

  public final void init(Context context) {
    setOrientation(VERTICAL);
    inflate(context, R.layout.lock_time_view_normal, this);
    timeText = (TextView) findViewById(R.id.tv_time);
    dateText = (TextView) findViewById(R.id.tv_date);
    // Runs after both text views are bound; calling it earlier would hit null fields.
    updateTime();
  }

}
