/*
 * Click handler that dismisses the preview dialog it holds whenever the view it is set on is
 * clicked.
 */
package app.preview.player;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {

    public final PreviewDialog dialog;

    public DialogDismissListener(PreviewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
