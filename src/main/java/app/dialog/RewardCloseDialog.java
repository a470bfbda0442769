/*
 * Modal prompt shown when the user tries to leave a reward video. One button leaves the video page
 * and the other resumes playback. Each button dismisses the dialog before calling the listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvenex.mediation.R;

public class RewardCloseDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public TextView giveUpView;
    public TextView continueView;
    public CloseDialogListener listener;

    public RewardCloseDialog(@NonNull Context context, CloseDialogListener listener) {
        super(context, R.style.XMDialogStyle);
        this.context = context;
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.xm_reward_dialog_close, null);
        setContentView(view);
        giveUpView = (TextView) view.findViewById(R.id.xm_tv_give_up);
        continueView = (TextView) view.findViewById(R.id.xm_tv_continue);
        giveUpView.setOnClickListener(this);
        continueView.setOnClickListener(this);
        // Together with the empty onBackPressed, this leaves the two buttons as the only ways to
        // close the prompt.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views with other ids do nothing. With a null listener the dialog still
        // dismisses, but no action follows.
        int id = v.getId();
        if (id == R.id.xm_tv_give_up) {
            dismiss();
            if (listener != null) {
                listener.leaveVideoPage();
            }
        } else if (id == R.id.xm_tv_continue) {
            dismiss();
            if (listener != null) {
                listener.resumeVideo();
            }
        }
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    @Override
    public void show() {
        super.show();
    }

    public interface CloseDialogListener {
        void resumeVideo();
        void leaveVideoPage();
    }
}
