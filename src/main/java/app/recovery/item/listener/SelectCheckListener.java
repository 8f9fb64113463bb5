/*
 * Keeps an audio row's check box and the adapter's shared items selection in step: checking adds
 * this row's Recovery, unchecking removes it.
 */
package app.recovery.item.listener;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.mz.recovery.la.R;
import com.mz.recovery.la.repo.db.file.Recovery;

public final class SelectCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final View itemView;

    public final AudioRecoveryAdapter adapter;

    public final Recovery data;

    public SelectCheckListener(View view,
                               AudioRecoveryAdapter audioRecoveryAdapter, Recovery recovery) {
        this.itemView = view;
        this.adapter = audioRecoveryAdapter;
        this.data = recovery;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // When the listener is on check_select itself, re-setting the same state does not call it
        // again, because CompoundButton fires only on a change.
        if (isChecked) {
            ((CheckBox) this.itemView.findViewById(R.id.check_select)).setChecked(true);
            this.adapter.items.add(this.data);
        } else {
            ((CheckBox) this.itemView.findViewById(R.id.check_select)).setChecked(false);
            // remove works by equals on Recovery, and removing an entry that was never added
            // leaves items unchanged.
            this.adapter.items.remove(this.data);
        }
    }
}
