/*
 * Looks up the small round image view by id once, in the constructor; the field is null if root
 * lacks that id.
 */
package ad.view.holder;

import android.view.View;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.view.RoundImageView;

public class SmallImageHolder {
    public View root;
    public RoundImageView imageView;

    public SmallImageHolder(View root) {
        this.root = root;
        this.imageView = root.findViewById(R.id.adv_iv_image_media_cell_small);
    }
}
