/*
 * Save button of the movie-naming dialog. It trims the entered name and refuses an empty one with
 * a toast, leaving the dialog open. Otherwise it stores the name as outputName, closes the dialog
 * and starts one of the editor's inner render tasks.
 */
package video.maker.video.editor;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class SaveStoryClickListener implements View.OnClickListener {
    final Photovideomakereditor editor;
    final EditText nameText;
    final Dialog dialog;

    SaveStoryClickListener(Photovideomakereditor editor, EditText nameText, Dialog dialog) {
        this.editor = editor;
        this.nameText = nameText;
        this.dialog = dialog;
    }

    /**
     * The movie is named after the text. With a frame chosen every slide is rendered into it;
     * otherwise the slides are fitted and take the chosen effect.
     */
    @Override
    public void onClick(View v) {
        String name = nameText.getText().toString().trim();
        // A name made only of spaces trims to length 0 and is rejected here.
        if (name.length() == 0) {
            Toast.makeText(editor, "Please enter a movie name", Toast.LENGTH_SHORT).show();
            return;
        }
        editor.outputName = name;
        dialog.dismiss();
        // selectedIndex is -1 when no frame is chosen, so index 0 and up take the frame path.
        if (editor.selectedIndex > -1) {
            editor.new SlideRenderTask().execute(new Void[0]);
        } else {
            editor.new FilteredRenderTask().execute(new Void[0]);
        }
    }
}
