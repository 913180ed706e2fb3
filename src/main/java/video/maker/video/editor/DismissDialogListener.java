/*
 * Cancel action of the rate-us dialog: it only dismisses the dialog. The other button,
 * OpenMarketClickListener, opens the store page.
 */
package video.maker.video.editor;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final RateUsDialogClickListener owner;
    final Dialog dialog;

    DismissDialogListener(RateUsDialogClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
