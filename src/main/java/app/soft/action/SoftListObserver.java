package app.soft.action;

import android.view.View;

import androidx.lifecycle.Observer;

import com.mz.recovery.la.R;
import com.mz.recovery.la.ui.soft.SoftActivity;

import app.soft.adapter.SoftListAdapter;

import java.util.List;

public final class SoftListObserver implements Observer {
    public final SoftActivity activity;

    public SoftListObserver(SoftActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        SoftActivity activity = this.activity;
        // The adapter's list is replaced wholesale and fully redrawn. The spinner hides even for
        // an empty list. A null emission fails at addAll.
        List list = (List) obj;
        View progressLoad = activity.findViewById(R.id.progress_load);
        progressLoad.setVisibility(View.GONE);
        SoftListAdapter adapter = activity.getAdapter();
        adapter.getItems().clear();
        adapter.getItems().addAll(list);
        adapter.notifyDataSetChanged();
    }
}
