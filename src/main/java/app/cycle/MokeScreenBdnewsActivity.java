package app.cycle;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.ellefen.android.ui.MokeBaiduChannelViewContainer;
import com.ellefen.android.ui.MokeBaiduNewsViewContainer;
import com.ellefen.android.ui.MokeBaseViewContainer;

/**
 * The lock-screen news: the content SDK's channel tabs, or with the extra "news_web" its news
 * site in a WebView. Shown again, the tabs refresh once their interval has passed.
 */
public class MokeScreenBdnewsActivity extends AppCompatActivity {
    public MokeBaseViewContainer container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        if (getIntent().getBooleanExtra("news_web", false)) {
            container = new MokeBaiduNewsViewContainer(this);
        } else {
            MokeBaiduChannelViewContainer channels = new MokeBaiduChannelViewContainer(this);
            container = channels;
            channels.channelView.setupTabs();
        }
        setContentView(container);
    }

    @Override
    protected void onResume() {
        super.onResume();
        container.reload();
        container.refresh(false);
    }

    @Override
    public void onBackPressed() {
        container.goBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        container.destroy();
    }
}
