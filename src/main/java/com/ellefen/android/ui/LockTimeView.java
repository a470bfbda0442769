/*
 * A lock-screen clock that shows the time as hours and minutes, a date line with a dimmed
 * separator, and optional weather. init calls the overridable initLayout to inflate, binds the
 * views, fills in the time once, and then calls the hideWeatherLocation hook, which does nothing
 * here. Callers refresh the clock with updateTime and push weather data with bindWeather.
 */
package com.ellefen.android.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ad.config.NotificationHelper;
import app.text.TextUtils2;
import app.util2.AppHelper;

import com.fenvenex.mediation.R;

import java.util.Calendar;

/**
 * 锁屏界面 显示当前系统的时间的控件 +vertical.
 */
public class LockTimeView extends LinearLayout {
  public TextView timeText;
  public TextView dateText;
  public ImageView weatherIcon;
  public TextView weatherTemper;
  public TextView weatherPosition;
  public View weatherLocationLayout;

  public LockTimeView(Context context) {
    super(context);
    init(context);
  }

  public LockTimeView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public LockTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  /**
   * Hook run from the constructor; an override may inflate another layout, but that layout must
   * contain every id that init looks up.
   */
  public void initLayout(Context context) {
    setOrientation(VERTICAL);
    inflate(context, R.layout.lock_time_view, this);
  }

  /**
   * 显示城市等天气信息
   */
  public void bindWeather(String temperature,String dayicon,String skycodeCN,String city){
    // An empty icon key uses INVISIBLE, so the icon keeps its space and the row does not shift.
    if (TextUtils.isEmpty(dayicon)) {
      weatherIcon.setVisibility(INVISIBLE);
    } else {
      weatherIcon.setImageResource(NotificationHelper.weatherIconRes(dayicon));
      weatherIcon.setVisibility(VISIBLE);
    }
    // Temperature and condition are shown only together; "26" and "Sunny" give "26° Sunny", and if
    // either is empty the view is removed from layout.
    if (TextUtils.isEmpty(temperature) || TextUtils.isEmpty(skycodeCN)) {
      weatherTemper.setVisibility(View.GONE);
    } else {
      weatherTemper.setText(temperature + "° " + skycodeCN);
      weatherTemper.setVisibility(View.VISIBLE);
    }
    // An empty city hides the location row; a non-empty city sets the text but does not make the
    // row visible again, so a hidden row stays hidden.
    if(TextUtils.isEmpty(city)){
      weatherLocationLayout.setVisibility(View.GONE);
    }else{
      weatherPosition.setText(city);
    }
  }

  /**
   * 更新时间
   */
  public void updateTime() {
    Calendar c = Calendar.getInstance();
    // HOUR_OF_DAY runs from 0 to 23, so 3 pm reads 15; values below 10 take the "0"-prefix branch.
    int hour = c.get(Calendar.HOUR_OF_DAY);
    int min = c.get(Calendar.MINUTE);
    String hourStr = hour < 10 ? TextUtils2.concatStringInt("0", hour) : String.valueOf(hour);
    String minStr = min < 10 ? TextUtils2.concatStringInt("0", min) : String.valueOf(min);
    this.timeText.setText(hourStr + ":" + minStr);
    String date = AppHelper.formatDate("MM月dd日") + " / " + AppHelper.getWeekdayName(c.get(Calendar.DAY_OF_WEEK));
    // 设置“ / ”的颜色
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(date);
    // The span covers exactly the three characters of " / ", starting from its first occurrence in
    // the date string.
    int startIndex = date.indexOf(" / ");
    spannableStringBuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.xm_white_50)),startIndex,startIndex+3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    this.dateText.setText(spannableStringBuilder);
  }

  public final void init(Context context) {
    // Inflation must come first, and updateTime needs timeText and dateText bound, which fixes
    // this order.
    initLayout(context);
    timeText = (TextView) findViewById(R.id.tv_time);
    dateText = (TextView) findViewById(R.id.tv_date);
    updateTime();
    weatherIcon = (ImageView) findViewById(R.id.iv_weather_icon);
    weatherTemper = (TextView) findViewById(R.id.tv_weather_temper);
    weatherPosition = (TextView) findViewById(R.id.tv_weather_position);
    weatherLocationLayout = findViewById(R.id.ll_weather_location);
    // Called last, once every view is bound, so overrides can safely touch the weather fields.
    hideWeatherLocation();
  }

  /**
   * Default keeps the location row; subclasses override it to hide the row.
   */
  public void hideWeatherLocation() {
  }

}
