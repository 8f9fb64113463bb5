/*
 * Keeps a photo row's check box and the adapter's shared items selection in step: checking the row
 * adds its Recovery to adapter.items, and unchecking removes it again.
 */
package app.recovery.item.listener;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.mz.recovery.la.R;
import com.mz.recovery.la.repo.db.file.Recovery;

public final class AppCompatSelectCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final View itemView;

    public final PhotoRecoveryAdapter adapter;

    public final Recovery data;

    public AppCompatSelectCheckListener(View view,
                                        PhotoRecoveryAdapter photoRecoveryAdapter,
                                        Recovery recovery) {
        this.itemView = view;
        this.adapter = photoRecoveryAdapter;
        this.data = recovery;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // If this listener sits on check_select itself, setting the box to the state it already
        // has raises no second call, since CompoundButton only notifies on a real change.
        if (isChecked) {
            ((AppCompatCheckBox) this.itemView.findViewById(R.id.check_select)).setChecked(true);
            this.adapter.items.add(this.data);
        } else {
            ((AppCompatCheckBox) this.itemView.findViewById(R.id.check_select)).setChecked(false);
            // remove matches by equals on Recovery, and if this entry was never added, items is
            // left as it was.
            this.adapter.items.remove(this.data);
        }
    }
}
