package app.soft.adapter;

import android.view.View;

import kotlin.jvm.functions.Function2;

public final class AdapterPositionClickListener implements View.OnClickListener {
    public final int $position;

    public final SoftDeleteAdapter this$0;

    public AdapterPositionClickListener(SoftDeleteAdapter deleteAdapter, int position) {
        this.$position = position;
        this.this$0 = deleteAdapter;
    }

    @Override
    public final void onClick(View view) {
        SoftListAdapter adapter = this.this$0;
        // The position is fixed at bind time; a deleted row has the rows after it rebound.
        int position = this.$position;
        Function2 onItemClick = adapter.getItemClickListener();
        // With no onItemClick set, clicks are ignored and the list is not read.
        if (onItemClick != null) {
            onItemClick.invoke(position, adapter.getItems().get(position));
        }
    }
}
