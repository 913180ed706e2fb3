package video.maker.video.editor;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenMarketClickListener implements View.OnClickListener {
    final RateUsDialogClickListener owner;
    final Dialog dialog;

    OpenMarketClickListener(RateUsDialogClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.owner.activity.getPackageName()));
        try {
            this.owner.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        this.dialog.dismiss();
    }
}
