/*
 * Reports a click on an uninstall-list row to the adapter's item click callback, passing a fixed
 * position and the item found there.
 */
package app.soft.adapter;

import android.view.View;

import com.mz.recovery.la.ui.soft.model.SoftData;

import kotlin.jvm.functions.Function2;

public final class AdapterDataClickListener implements View.OnClickListener {
    /**
     * Captured when the listener is built; the item itself is looked up in the adapter's current
     * list at click time.
     */
    public final int position;

    public final SoftUninstallAdapter adapter;

    public AdapterDataClickListener(SoftUninstallAdapter uninstallAdapter, int position) {
        this.position = position;
        this.adapter = uninstallAdapter;
    }

    @Override
    public final void onClick(View view) {
        // The lookup runs before the null check, so the list is read even when no callback is set.
        SoftData data = adapter.getItems().get(position);
        Function2 onItemClick = adapter.getItemClickListener();
        if (onItemClick != null) {
            onItemClick.invoke(position, data);
        }
    }
}
