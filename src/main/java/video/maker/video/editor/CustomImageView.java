/*
 * An ImageView subclass with only the two-argument constructor that the layout inflater uses for
 * XML views.
 */
package video.maker.video.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * One cell of the theme colour grid.
 */
public class CustomImageView extends ImageView {
    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
