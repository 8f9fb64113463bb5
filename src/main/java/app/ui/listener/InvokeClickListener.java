/*
 * Click handler bound to one row position. It reads the host adapter's item-click callback at
 * click time and invokes it with the stored index.
 */
package app.ui.listener;

import android.view.View;

public final class InvokeClickListener implements View.OnClickListener {

   public final MessageAdapter host;
   public final int index;

   public InvokeClickListener(MessageAdapter host, int index) {
      this.host = host;
      this.index = index;
   }

   @Override
   public final void onClick(View v) {
      host.getOnItemClick().invoke(index);
   }
}
