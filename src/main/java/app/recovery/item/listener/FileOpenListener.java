/*
 * Opens a preview of an audio row's file on click by handing PreviewDialog the row's context, the
 * adapter's file type and the Recovery's file path.
 */
package app.recovery.item.listener;

import android.view.View;

import com.mz.recovery.la.repo.db.file.Recovery;

import app.preview.player.PreviewDialog;

public final class FileOpenListener implements View.OnClickListener {
    public final View itemView;

    public final AudioRecoveryAdapter adapter;

    public final Recovery data;

    public FileOpenListener(View view,
                            AudioRecoveryAdapter audioRecoveryAdapter, Recovery recovery) {
        this.itemView = view;
        this.adapter = audioRecoveryAdapter;
        this.data = recovery;
    }

    @Override
    public final void onClick(View view) {
        // The file type is read from the adapter at click time rather than stored here, so rows
        // bound earlier use the adapter's current type.
        PreviewDialog.showPreview(this.itemView.getContext(), this.adapter.getFileType(), this.data.getFilePath());
    }
}
