package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.fenvenex.mediation.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class RewardCloseDialogTest {
    private final List<String> answers = new ArrayList<>();

    private RewardCloseDialog show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardCloseDialog dialog = new RewardCloseDialog(activity, new RewardCloseDialog.CloseDialogListener() {
            @Override
            public void resumeVideo() {
                answers.add("resume");
            }

            @Override
            public void leaveVideoPage() {
                answers.add("leave");
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void backIsIgnoredAndEachButtonClosesWithItsAnswer() {
        RewardCloseDialog dialog = show();
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertTrue(answers.isEmpty());
        dialog.findViewById(R.id.xm_tv_continue).performClick();
        assertFalse(dialog.isShowing());

        dialog = show();
        dialog.findViewById(R.id.xm_tv_give_up).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("resume", "leave"), answers);
    }
}
