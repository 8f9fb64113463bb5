/*
 * Keeps the scan screen in step with the paged list of recovered files. On each new list it sets
 * the count in the scan state view and hands the list to the activity's adapter.
 */
package app.scan.ui;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

import com.mz.recovery.la.R;
import com.mz.recovery.la.repo.db.file.Recovery;
import com.mz.recovery.la.ui.scan.ScanActivity;
import com.mz.recovery.la.ui.scan.view.ScanStateView;

public final class ScanListObserver implements Observer<PagedList<Recovery>> {

    public final ScanActivity activity;

    public ScanListObserver(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(PagedList<Recovery> pagedList) {
        ScanActivity scanActivity = activity;
        ((ScanStateView) scanActivity.findViewById(R.id.view_scan_state)).setCount(pagedList.size());
        PagedListAdapter adapter = scanActivity.adapter;
        // submitList lets the paged adapter diff the new list against the previous one, so only
        // changed rows are rebound.
        adapter.submitList(pagedList);
    }
}
