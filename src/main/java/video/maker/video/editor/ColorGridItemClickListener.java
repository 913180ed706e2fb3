/*
 * Applies the tapped grid color as the shared background color and shows it in the activity's
 * preview. The position indexes EffctsColorAct.colorValues, whose strings are parsed with
 * Color.parseColor.
 */
package video.maker.video.editor;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

class ColorGridItemClickListener implements AdapterView.OnItemClickListener {
    final EffctsColorAct activity;

    ColorGridItemClickListener(EffctsColorAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        DeviceManager.setBackgroundColor(Color.parseColor(EffctsColorAct.colorValues[position]));
        this.activity.colorPreview.setBackgroundColor(DeviceManager.getBackgroundColor());
    }
}
