package app.soft.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function2;

public final class AdapterPositionClickListener implements View.OnClickListener {
    public final SoftViewHolder holder;

    public final SoftDeleteAdapter adapter;

    public AdapterPositionClickListener(SoftDeleteAdapter deleteAdapter, SoftViewHolder holder) {
        this.holder = holder;
        this.adapter = deleteAdapter;
    }

    @Override
    public final void onClick(View view) {
        // The row's position is read at click time, so a row moved up by a delete acts on its own
        // item; a row on its way out has none.
        int position = this.holder.getBindingAdapterPosition();
        Function2 onItemClick = adapter.getItemClickListener();
        // With no onItemClick set, or no position, clicks are ignored and the list is not read.
        if (onItemClick != null && position != RecyclerView.NO_POSITION) {
            onItemClick.invoke(position, adapter.getItems().get(position));
        }
    }
}
