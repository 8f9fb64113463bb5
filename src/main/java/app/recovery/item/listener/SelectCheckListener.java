package app.recovery.item.listener;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.mz.recovery.la.R;
import com.mz.recovery.la.repo.db.file.Recovery;

/**
 * Keeps one audio row's check_select box and the adapter's selected collection in step.
 */
public final class SelectCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final View $this_with;

    public final AudioRecoveryAdapter this$0;

    public final Recovery $data;

    public SelectCheckListener(View view,
                               AudioRecoveryAdapter audioRecoveryAdapter, Recovery recovery) {
        this.$this_with = view;
        this.this$0 = audioRecoveryAdapter;
        this.$data = recovery;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // A check adds the item and an uncheck removes it. If check_select is the button that
        // fired this, setChecked with an unchanged value does not notify again.
        if (isChecked) {
            ((CheckBox) this.$this_with.findViewById(R.id.check_select)).setChecked(true);
            this.this$0.items.add(this.$data);
        } else {
            ((CheckBox) this.$this_with.findViewById(R.id.check_select)).setChecked(false);
            this.this$0.items.remove(this.$data);
        }
    }
}
