/*
 * Stores the color confirmed in the picker dialog as the shared background color and mirrors it on
 * the activity's preview. Cancelling leaves the stored color unchanged.
 */
package video.maker.video.editor;

import yuku.ambilwarna.AmbilWarnaDialog;

class ColorPickerListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    final EffctsColorAct activity;

    ColorPickerListener(EffctsColorAct activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
    }

    @Override
    public void onOk(AmbilWarnaDialog ambilWarnaDialog, int color) {
        DeviceManager.setBackgroundColor(color);
        this.activity.colorPreview.setBackgroundColor(DeviceManager.getBackgroundColor());
    }
}
