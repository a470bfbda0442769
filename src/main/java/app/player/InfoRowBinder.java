package app.player;

import android.content.Context;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.melrivik.adlibrary.R;

/**
 * Keeps the name and value views of table rows.
 */
public class InfoRowBinder {
    public static class InfoRowHolder {
        public TextView nameView;
        public TextView valueView;
    }

    public Context context;

    public TableLayout table;

    public InfoRowBinder(Context context, TableLayout tableLayout) {
        this.context = context;
        table = tableLayout;
    }

    /**
     * Caches the row's name and value TextViews in its tag; the first call looks them up, later
     * calls reuse them. A tag of another type throws ClassCastException.
     */
    public InfoRowHolder obtainHolder(View view) {
        InfoRowHolder holder = (InfoRowHolder) view.getTag();
        if (holder == null) {
            holder = new InfoRowHolder();
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.valueView = (TextView) view.findViewById(R.id.value);
            view.setTag(holder);
        }
        return holder;
    }
}
