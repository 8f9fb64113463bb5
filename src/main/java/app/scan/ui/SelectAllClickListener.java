/*
 * Toggles select-all on the scan screen. Each click flips the activity's allSelected flag and
 * swaps the label of the select-all text. It then either fills the adapter's items selection from
 * the current paged list or empties it, and redraws all rows.
 */
package app.scan.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.paging.PagedList;

import app.recovery.item.listener.BaseRecoveryAdapter;

import com.mz.recovery.la.R;
import com.mz.recovery.la.repo.db.file.Recovery;
import com.mz.recovery.la.ui.scan.ScanActivity;

public final class SelectAllClickListener implements View.OnClickListener {

   public final ScanActivity activity;

   public SelectAllClickListener(ScanActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      ScanActivity scanActivity = activity;
      // The flag holds the state after this click, so the first click on a fresh screen selects
      // everything.
      boolean selectAll = !scanActivity.allSelected;
      scanActivity.allSelected = selectAll;
      if (selectAll) {
         ((AppCompatTextView) scanActivity.findViewById(R.id.text_select_all)).setText("\u5168\u4e0d\u9009");
         BaseRecoveryAdapter baseRecoveryAdapter = scanActivity.adapter;
         // Cleared before refilling so items already picked one by one are not added twice.
         baseRecoveryAdapter.items.clear();
         PagedList<Recovery> currentList = baseRecoveryAdapter.getCurrentList();
         // No list has been submitted yet when this is null, and the selection then stays empty.
         if (currentList != null) {
            for (Recovery recovery : currentList) {
               // Null entries are PagedList placeholders for pages not yet loaded, so only loaded
               // rows get selected.
               if (recovery == null) {
                  continue;
               }
               baseRecoveryAdapter.items.add(recovery);
            }
         }
         // A full refresh is used because the checked state of every visible row may have changed.
         baseRecoveryAdapter.notifyDataSetChanged();
      } else {
         ((AppCompatTextView) scanActivity.findViewById(R.id.text_select_all)).setText(scanActivity.getString(R.string.select_all));
         BaseRecoveryAdapter baseRecoveryAdapter = scanActivity.adapter;
         baseRecoveryAdapter.items.clear();
         baseRecoveryAdapter.notifyDataSetChanged();
      }
   }
}
