/*
 * Inflates the lock-screen news layout, shows the current time and date, and embeds a
 * MokeBaiduWebView that fills the news container. init looks up the text views that updateTime
 * writes to and then calls updateTime once, so updateTime depends on init having run. Clicks on
 * the back, exit, hot-news and setting views all go to onClick. While the network is down, onClick
 * ignores every view except exit. Back steps the web view's history, and exit disables the
 * keyguard and finishes the activity.
 */
package com.ellefen.android.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ad.config.NotificationHelper;
import app.ad.config.TimeFormatter;
import app.sdk.api.AppEnvironmentWrapper;

import com.fenvenex.mediation.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MokeBaiduMainView extends LinearLayout implements View.OnClickListener {

    public Activity activity;
    public MokeBaiduWebView webView;
    public LinearLayout backLayout, exitLayout;
    public ImageView settingView;
    public LinearLayout newsContainer;


    public TextView timeView;
    public TextView dateView;
    public TextView hotNewsView;

    public MokeBaiduMainView(Context context) {
        super(context);
        init(context);
    }

    public MokeBaiduMainView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MokeBaiduMainView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public final void init(Context context) {
        // The cast requires an Activity context; that Activity is both the web view's context and
        // the one finished on exit.
        activity = (Activity) context;
        LinearLayout.inflate(context, R.layout.view_lock_baidu_main, this);

        timeView = findViewById(R.id.tv_time);
        hotNewsView  = findViewById(R.id.tv_redian);

        dateView = findViewById(R.id.tv_date);
        backLayout = findViewById(R.id.ll_back);
        exitLayout = findViewById(R.id.ll_exit);
        settingView = findViewById(R.id.iv_setting);
        newsContainer = findViewById(R.id.lock_news_container);
        webView = new MokeBaiduWebView(activity);
        // -1 is MATCH_PARENT for both width and height, so the web view fills the news container.
        newsContainer.addView(webView, new ViewGroup.LayoutParams(-1, -1));

        updateTime();


        //事件监听
        backLayout.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
        hotNewsView.setOnClickListener(this);

        settingView.setOnClickListener(this);

    }

    public void updateTime() {
        long currentTime = System.currentTimeMillis();
        timeView.setText(TimeFormatter.TIME_FORMAT.format(new Date(currentTime)));
        // Month and day use Chinese unit characters. The "E" pattern gives the short weekday name
        // in the default locale, and the newline in the line below splits date and weekday onto
        // two lines of dateView.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
        SimpleDateFormat weekFormat = new SimpleDateFormat("E");
        dateView.setText(dateFormat.format(new Date(currentTime)) + "\n" + weekFormat.format(new Date(currentTime)));
    }


    @Override
    public void onClick(View v) {
        boolean netConnected = AppEnvironmentWrapper.defaultInstance.isNetworkAvailable();
        // With no network every click is ignored except exit.
        int id = v.getId();
        if (!netConnected && id != R.id.ll_exit) {
            return;
        }
        if (id == R.id.ll_back) {
            MokeBaiduWebView webView = this.webView;
            // With no history, back does nothing, so it never leaves the first news page.
            if (webView.newsWebView.canGoBack()) {
                webView.newsWebView.goBack();
            }
        } else if (id == R.id.ll_exit) {

            // The keyguard is disabled through the helper before the activity is finished.
            NotificationHelper.disableKeyguard(activity);
            activity.finish();
        }
    }

    public void release(){
    }
}
