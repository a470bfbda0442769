/*
 * Shows messages through one shared Toast with a custom layout, centred vertically. makeText
 * builds the view once and afterwards updates only its text, duration and background. On API level
 * 25, show first replaces the toast's internal handler by reflection with a SafeToastHandler, so
 * exceptions raised while that handler dispatches are dropped.
 */
package app.ad.toast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvenex.mediation.R;

import java.lang.reflect.Field;

/**
 * 自定义Toast
 * 垂直居中显示
 */
public class CustomToast extends Toast {
    public TextView messageView;

    public CustomToast(Context context) {
        super(context);
    }

    /**
     * A single shared toast. The application context of the first call is kept for its whole life;
     * later calls change only the text and duration.
     */
    public static CustomToast instance;

    public static CustomToast makeText(Context context, CharSequence message, int duration) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            instance = new CustomToast(appContext);

            // 设置视图
            LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the layout root's own layout parameters are not
            // applied.
            View view = inflater.inflate(R.layout.xm_layout_toast, null);
            instance.messageView = (TextView) view.findViewById(R.id.msg);
            instance.messageView.setText(message);
            instance.setView(view);

            // 设置显示时长
            instance.setDuration(duration);

            instance.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        } else {
            instance.messageView.setText(message);
            instance.setDuration(duration);
        }

        // Runs on every call, resetting the background from the caller's context resources.
        instance.getView().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.xm_shape_toast));

        return instance;
    }

    @Override
    public void setText(CharSequence s) {
        messageView.setText(s);
    }

    @Override
    public void show() {
        // Only API level 25 gets the handler swap; other levels show directly.
        if (Build.VERSION.SDK_INT == 25) {
            try {
                Field field = Toast.class.getDeclaredField("mTN");
                field.setAccessible(true);

                Field fieldHandler = field.getType().getDeclaredField("mHandler");
                fieldHandler.setAccessible(true);

                Object tn = field.get(this);
                Handler preHandler = (Handler) fieldHandler.get(tn);
                // Because the toast is reused, a later show wraps whatever handler is there,
                // including an earlier wrapper.
                fieldHandler.set(tn, new SafeToastHandler(preHandler));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.show();
    }
}
