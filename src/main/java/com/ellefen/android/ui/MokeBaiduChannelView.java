/*
 * A full-screen news feed shown over the lock screen: a top bar with time, date and an exit
 * button, a TabLayout of channels, and a ViewPager whose pages each host a Baidu CpuAdView feed
 * for one channel id. init reads channel titles and ids from parallel resource arrays, creates one
 * TabFragment and one tab per channel, and derives a refresh interval. setupTabs must run
 * afterwards to attach the pager adapter and rebuild the tabs from it. A tab-selection listener
 * switches each tab's custom text between a larger selected style and a smaller normal one. The
 * exit button hides the task and zeroes lastRefreshTime.
 */
package com.ellefen.android.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ad.config.NotificationHelper;
import app.ad.config.TimeFormatter;
import app.ad.config.UniqueId;
import app.core.info.AppInfo;
import app.core.registry.ComponentRegistry;
import app.core.registry.MokeState;
import app.core.state.InfoProvider;
import app.cycle.AssistSurface;
import app.sdk.api.AppEnvironmentWrapper;
import app.config.AppConfig;
import app.support.AdConfig;
import app.util2.AppHelper;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.google.android.material.tabs.TabLayout;
import com.fenvenex.mediation.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 百度资讯
 */
public class MokeBaiduChannelView extends LinearLayout implements View.OnClickListener {
  public LinearLayout exitLayout;
  public TextView timeView;
  public TextView dateView;
  public TabLayout tabLayout;
  public ViewPager viewPager;
  public FragmentActivity activity;
  public static final int initialTab = 0;
  /**
   * One fragment per channel, in the same order as channelTitles and channelIds; filled in init
   * and handed to the adapter as the same list.
   */
  public ArrayList<TabFragment> fragments = new ArrayList<>();
  public FmPagerAdapter pagerAdapter;
  /**
   * Parallel to channelIds: init reads channelIds at each title index, so the id array needs at
   * least as many entries as there are titles.
   */
  public String[] channelTitles;
  public int[] channelIds;
  /**
   * Set to the current time in setupTabs and reset to 0 on exit.
   */
  public long lastRefreshTime;
  /**
   * Milliseconds between feed refreshes, derived in init.
   */
  public long refreshIntervalMs;
  public boolean initialized;

  public TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
      updateTabStyle(tab, true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
      updateTabStyle(tab, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
  };

  /**
   * Only a custom view that is itself a TextView is restyled: selected tabs get 20 dp text in the
   * title color, and others get 18 dp in the normal color.
   */
  public final void updateTabStyle(TabLayout.Tab tab,boolean selected){
    View customView = tab.getCustomView();
    if (customView instanceof TextView) {
      TextView item = (TextView)customView;
      if (selected) {
        item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        item.setTextColor(getResources().getColor(R.color.bd_tab_title));
      } else {
        item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        item.setTextColor(getResources().getColor(R.color.bd_tab_text));
      }
    }
  }

  public MokeBaiduChannelView(Context context) {
    super(context);
    init(context);
  }

  public MokeBaiduChannelView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public MokeBaiduChannelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public static class FmPagerAdapter extends FragmentPagerAdapter {
    public List<TabFragment> fragments;
    public String[] titles;

    /**
     * Keeps the given list and array as they are, so later changes to either show through; titles
     * needs an entry for every fragment position.
     */
    public FmPagerAdapter(@NonNull List<TabFragment> fragments, @NonNull FragmentManager fm, @NonNull String[] titles) {
      super(fm);
      this.fragments = fragments;
      this.titles = titles;
    }

    @Override
    public int getCount() {
      // A null or empty list gives zero pages.
      return fragments != null && !fragments.isEmpty() ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
      // FragmentPagerAdapter calls this only when the manager has no fragment for the position
      // yet; returning the prebuilt instance keeps its channel_id argument.
      TabFragment fragment = fragments.get(position);
      return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
      return titles[position];
    }
  }

  /**
   * A pager page hosting one channel's feed; the channel id arrives in its arguments under
   * "channel_id".
   */
  public static class TabFragment extends Fragment {
    public int channelId;
    public ViewGroup rootView;
    public CpuAdView adView;
    public Activity activity;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle arguments = getArguments();
      if (arguments != null) {
        // Without arguments, channelId stays at the int default of 0.
        channelId = arguments.getInt("channel_id");
      }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      this.activity = getActivity();
      // rootView outlives view recreation: the first call inflates it, and later calls detach it
      // from its old parent so it can be added again without an IllegalStateException.
      if (rootView == null) {
        rootView = (ViewGroup) inflater.inflate(R.layout.view_bd_channel_fragment, container, false);
      } else {
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
          parent.removeView(rootView);
        }
      }
      // The feed view is built once per fragment instance, so a recreated page reuses the same
      // CpuAdView and its content.
      if (adView == null) {
        rootView.removeAllViews();
        String token = UniqueId.token;
        String mAppsid = AppConfig.INSTANCE.getBuildId();
        // The environment's extras must be an AdConfig, or this cast throws; its city is passed
        // for the local channel.
        String cityBd = ((AdConfig) AppEnvironmentWrapper.defaultInstance.getExtras()).getCity();
        CPUWebAdRequestParam factory = new CPUWebAdRequestParam.Builder()
            .setLpFontSize(CpuLpFontSize.REGULAR)
            .setLpDarkMode(false)
            .setCustomUserId(UniqueId.token)
            .setCityIfLocalChannel(cityBd)
            .build();
        // Uses the activity from getActivity, which is set while the fragment is attached during
        // onCreateView.
        adView = new CpuAdView(activity, mAppsid, this.channelId, factory);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootView.addView(adView, params);
        Log.e("baiduchannelview", "initView: " + this.channelId + "   ");
      }
      return rootView;
    }

    @Override
    public void onDestroy() {
      super.onDestroy();
      // Lifecycle calls are forwarded to the feed view; any SDK exception is logged so the
      // fragment lifecycle still completes.
      if (adView != null) {
        try {
          adView.onDestroy();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    @Override
    public void onPause() {
      super.onPause();
      if (adView != null) {
        try {
          adView.onPause();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    @Override
    public void onResume() {
      super.onResume();
      if (adView != null) {
        try {
          adView.onResume();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  public void setupTabs(){
    lastRefreshTime = System.currentTimeMillis();
    // Pages are registered with the activity's own fragment manager rather than a child manager.
    pagerAdapter = new FmPagerAdapter(fragments, activity.getSupportFragmentManager(), channelTitles);
    viewPager.setAdapter(pagerAdapter);
    // setupWithViewPager removes the existing tabs and creates one per adapter page from
    // getPageTitle, so the custom views from init are lost and are set again below.
    tabLayout.setupWithViewPager(viewPager);
    for (int i = 0, len = tabLayout.getTabCount(); i < len; i++) {
      TabLayout.Tab tabAt = tabLayout.getTabAt(i);
      View customView = LayoutInflater.from(activity).inflate(R.layout.view_tab_text, null);
      TextView textView = (TextView) customView.findViewById(R.id.tab_item_textview);
      // Text comes from channelTitles by tab index, the same array getPageTitle reads, so tab and
      // page titles agree.
      textView.setText(channelTitles[i]);
      tabAt.setCustomView(customView);
    }
    // Custom views are attached after the tabs were created and selected, so the first tab gets
    // its selected style here directly; with no channels, getTabAt(0) is null and this throws.
    updateTabStyle(tabLayout.getTabAt(0),true);
  }

  public final void init(Context context) {
    AppInfo appInfo = ComponentRegistry.get(InfoProvider.class).getInfo(1);
    // The version code of InfoProvider entry 1 is read as seconds: 600 gives 600,000 ms, while a
    // missing entry or a value of 0 or less falls back to 30 minutes (1,800,000 ms). The
    // multiplication is done in int, so values above 2,147,483 overflow.
    final int refreshSeconds = appInfo != null ? appInfo.getVersionCode() : 0;
    this.refreshIntervalMs = refreshSeconds > 0 ? refreshSeconds * 1000 : 1000*30*60;
    this.channelTitles = context.getResources().getStringArray(R.array.bd_channel_title);
    this.channelIds = context.getResources().getIntArray(R.array.bd_channel_id);
    // The view must be created with a FragmentActivity, because setupTabs needs its fragment
    // manager.
    this.activity = (FragmentActivity) context;
    inflate(context, R.layout.view_lock_baidu_channel, this);
    timeView = findViewById(R.id.tv_time);
    dateView = findViewById(R.id.tv_date);
    exitLayout = (LinearLayout) findViewById(R.id.ll_exit);
    // Runs only after timeView and dateView are bound.
    refreshDateTime();
    exitLayout.setOnClickListener(this);
    tabLayout = (TabLayout) findViewById(R.id.bd_tab_view);
    // Adapt status bar height.
    FrameLayout topLayout = (FrameLayout) findViewById(R.id.fl_top_view);
    Activity hdAct = this.activity;
    // Looks up the platform status_bar_height dimen by name; if it is not found, the id is 0 and
    // no padding is added.
    int resourceId = hdAct.getResources().getIdentifier("status_bar_height", "dimen", "android");
    int height = 0;
    if (resourceId > 0) {
      height = hdAct.getResources().getDimensionPixelSize(resourceId); // 获取状态栏高度
    }
    // The top padding keeps the bar's content below the system status bar.
    topLayout.setPadding(0, height, 0, 0);
    viewPager = (ViewPager) findViewById(R.id.bd_viewpager);
    // Each channel gets a fragment carrying its id and a matching tab with a custom text view.
    for (int i = 0, len = channelTitles.length; i < len; i++) {
      TabFragment e2 = new TabFragment();
      Bundle bundle = new Bundle();
      bundle.putInt("channel_id", channelIds[i]);
      e2.setArguments(bundle);
      fragments.add(e2);
      TabLayout.Tab tabAt = tabLayout.newTab();
      tabLayout.addTab(tabAt);
      tabAt.setText(channelTitles[i]);
      View customView = LayoutInflater.from(activity).inflate(R.layout.view_tab_text, null);
      TextView textView = (TextView) customView.findViewById(R.id.tab_item_textview);
      textView.setText(channelTitles[i]);
      tabAt.setCustomView(customView);
    }
    // Registered after the loop, so the automatic selection of the first added tab does not reach
    // updateTabStyle.
    tabLayout.addOnTabSelectedListener(tabSelectedListener);
    initialized = true;
  }

  public void refreshDateTime(){
    long time = System.currentTimeMillis();
    timeView.setText(TimeFormatter.TIME_FORMAT.format(new Date(time)));
    // The time uses the shared TimeFormatter pattern; the date shows month and day followed by the
    // weekday name.
    dateView.setText(new SimpleDateFormat("MM月dd日").format(new Date(time)) + " " + AppHelper.getWeekdayName(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)));
  }

  @Override
  public void onClick(View view) {
    // Clicks are ignored while the environment disallows them.
    if (!AppEnvironmentWrapper.defaultInstance.isClickAllowed()) {
      return;
    }
    if (view.getId() == R.id.ll_exit) {
      // Exit dismisses the keyguard and sends the whole task to the back instead of finishing the
      // activity, so the feed is kept for the next show.
      NotificationHelper.disableKeyguard(activity);
      activity.moveTaskToBack(true);
      lastRefreshTime = 0L;
      Log.e("baiduchannelview", "onClick: " + this );
      // While MokeState.active is set, the surface activity is launched again after the task moves
      // back.
      if (MokeState.active.get()){
        AssistSurface.launchSurfaceActivity();
      }
    }
  }
}
