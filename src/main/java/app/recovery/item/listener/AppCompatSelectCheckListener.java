package app.recovery.item.listener;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.mz.recovery.la.R;
import com.mz.recovery.la.repo.db.file.Recovery;

/**
 * Keeps one photo row's check_select box and the adapter's selected collection in step.
 */
public final class AppCompatSelectCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final View $this_with;

    public final PhotoRecoveryAdapter this$0;

    public final Recovery $data;

    public AppCompatSelectCheckListener(View view,
                                        PhotoRecoveryAdapter photoRecoveryAdapter,
                                        Recovery recovery) {
        this.$this_with = view;
        this.this$0 = photoRecoveryAdapter;
        this.$data = recovery;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // check_select must be an AppCompatCheckBox or the cast throws ClassCastException. A check
        // adds the item and an uncheck removes it.
        if (isChecked) {
            ((AppCompatCheckBox) this.$this_with.findViewById(R.id.check_select)).setChecked(true);
            this.this$0.items.add(this.$data);
        } else {
            ((AppCompatCheckBox) this.$this_with.findViewById(R.id.check_select)).setChecked(false);
            this.this$0.items.remove(this.$data);
        }
    }
}
