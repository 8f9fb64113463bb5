/*
 * Replaces the soft list adapter's items with each list the LiveData emits and hides the loading
 * spinner.
 */
package app.soft.action;

import android.view.View;

import androidx.lifecycle.Observer;

import com.mz.recovery.la.R;
import com.mz.recovery.la.ui.soft.SoftActivity;
import com.mz.recovery.la.ui.soft.model.SoftData;

import app.soft.adapter.SoftListAdapter;

import java.util.List;

public final class SoftListObserver implements Observer<List<SoftData>> {
    public final SoftActivity activity;

    public SoftListObserver(SoftActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(List<SoftData> list) {
        View progressLoad = activity.findViewById(R.id.progress_load);
        // The spinner is hidden on every emission, even for an empty list, which then shows no
        // rows instead of loading.
        progressLoad.setVisibility(View.GONE);
        SoftListAdapter adapter = activity.getAdapter();
        adapter.getItems().clear();
        adapter.getItems().addAll(list);
        // The whole list is swapped, so every row is redrawn.
        adapter.notifyDataSetChanged();
    }
}
