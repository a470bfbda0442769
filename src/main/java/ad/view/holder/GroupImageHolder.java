/*
 * Looks up the group image layout by id once, in the constructor; the field is null if root lacks
 * that id.
 */
package ad.view.holder;

import android.view.View;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.view.GroupImageLayout;

public class GroupImageHolder {
    public View root;
    public GroupImageLayout imageLayout;

    public GroupImageHolder(View root) {
        this.root = root;
        this.imageLayout = root.findViewById(R.id.adv_image_media_cell_group);
    }
}
