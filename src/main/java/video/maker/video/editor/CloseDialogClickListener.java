/*
 * Closes the dialog it was built with when the bound view is clicked, and changes nothing else in
 * the editor's state.
 */
package video.maker.video.editor;

import android.app.Dialog;
import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
    final Photovideomakereditor editor;
    final Dialog dialog;

    CloseDialogClickListener(Photovideomakereditor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
