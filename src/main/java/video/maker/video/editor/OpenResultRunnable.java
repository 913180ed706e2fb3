/*
 * Final step after encoding. It closes the editor's progress dialog if it is still on screen, then
 * starts AndroidView with the editor's outputPath under the "videopath" extra.
 */
package video.maker.video.editor;

import android.content.Intent;

import movie.albums.photosalbums.AndroidView;

class OpenResultRunnable implements Runnable {
    final Photovideomakereditor editor;

    OpenResultRunnable(Photovideomakereditor editor) {
        this.editor = editor;
    }

    /**
     * Runs once the movie is encoded: the progress dialog closes and the result screen plays the
     * new file in place of the editor.
     */
    @Override
    public void run() {
        // The null check covers an editor that never created the dialog.
        if (editor.creatingDialog != null && editor.creatingDialog.isShowing()) {
            editor.creatingDialog.dismiss();
        }
        Intent intent = new Intent(editor, AndroidView.class);
        intent.putExtra("videopath", editor.outputPath);
        editor.startActivity(intent);
        // Finishing after the start takes the editor off the back stack.
        editor.finish();
    }
}
