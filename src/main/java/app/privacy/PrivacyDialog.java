/*
 * Builds a privacy consent dialog: the prompt text gets two tappable, coloured links to web pages,
 * plus a disagree button and an agree button that only proceeds once a checkbox row is ticked. The
 * row flips the shared agreed field, while AgreeClickListener and DisagreeClickListener read
 * agreed and callback, dismiss the dialog and report the answer. If callback is still null when a
 * button is pressed, the answer is dropped.
 */
package app.privacy;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import com.mz.recovery.la.R;
import com.mz.recovery.la.ui.about.web.WebActivity;

public class PrivacyDialog extends AppCompatDialog {
   public boolean agreed = false;
   public ResultCallback callback;

   public PrivacyDialog(Context context) {
      super(context);
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Back presses and outside taps cannot close it, so only the two buttons end the dialog.
      this.setCancelable(false);
      this.setCanceledOnTouchOutside(false);
      this.setContentView(R.layout.layout_privacy_dialog);
      AppCompatTextView contentView = this.findViewById(R.id.text_privacy_content);
      String content = this.getContext().getString(R.string.privacy_content);
      // Bounds of the user agreement title and of the last 《...》 title in the text
      int userStart = content.lastIndexOf("《用");
      // lastIndexOf returns -1 when the text is absent, so the string must contain 《用户协议》 for
      // setSpan to accept the range. Example: with 《 at index 10, 户协议》 starts at 12, so userEnd is
      // 12 plus 4, giving 16, just past 》.
      int userEnd = content.lastIndexOf("户协议》") + 4;
      // These take the last brackets in the whole string, so the other linked title must come
      // after the user agreement title, or both spans cover the same text.
      int privacyStart = content.lastIndexOf("《");
      int privacyEnd = content.lastIndexOf("》") + 1;
      SpannableString spannable = new SpannableString(content);
      // The span reacts to taps only because LinkMovementMethod is installed on the view below;
      // without it the links are inert.
      spannable.setSpan(new ClickableSpan() {
         @Override
         public void onClick(@NonNull View widget) {
            WebActivity.start(PrivacyDialog.this.getContext(), "http://www.privacy-docs.example/html/privacy/privacy_1001_user.html");
         }
      }, userStart, userEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#30cfff")), userStart, userEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannable.setSpan(new ClickableSpan() {
         @Override
         public void onClick(@NonNull View widget) {
            WebActivity.start(PrivacyDialog.this.getContext(), "http://www.privacy-docs.example/html/privacy/privacy_1001.html");
         }
      }, privacyStart, privacyEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#30cfff")), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      if (contentView != null) {
         contentView.setMovementMethod(LinkMovementMethod.getInstance());
         contentView.setText(spannable);
      }

      MaterialButton disagreeButton = this.findViewById(R.id.text_determine);
      if (disagreeButton != null) {
         disagreeButton.setOnClickListener(new DisagreeClickListener(this));
      }

      MaterialButton agreeButton = this.findViewById(R.id.text_agree);
      if (agreeButton != null) {
         // AgreeClickListener dismisses only when agreed is true; otherwise it shows a toast and
         // leaves the dialog open.
         agreeButton.setOnClickListener(new AgreeClickListener(this));
      }

      AppCompatTextView detailView = this.findViewById(R.id.text_privacy_content_1);
      if (detailView != null) {
         detailView.setMovementMethod(ScrollingMovementMethod.getInstance());
      }

      LinearLayout selectLayout = this.findViewById(R.id.ll_select);
      ImageView selectIcon = this.findViewById(R.id.iv_select);
      if (selectLayout != null) {
         selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               PrivacyDialog dialog = PrivacyDialog.this;
               // Each tap flips the flag, false to true on the first tap and back on the second;
               // the flag changes even if the icon view is missing.
               boolean nowAgreed = !dialog.agreed;
               dialog.agreed = nowAgreed;
               ImageView icon = selectIcon;
               if (icon != null) {
                  if (nowAgreed) {
                     icon.setImageResource(R.drawable.icon_select);
                     MaterialButton button = agreeButton;
                     if (button != null) {
                        button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ff33b5e5")));
                     }
                  } else {
                     icon.setImageResource(R.drawable.icon_no_select);
                     MaterialButton button = agreeButton;
                     if (button != null) {
                        button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ffaaaaaa")));
                     }
                  }
               }

            }
         });
      }

   }

   /**
    * Implemented by the dialog's owner; in this code agreed arrives as true only from
    * AgreeClickListener after the box was ticked.
    */
   public interface ResultCallback {
      void onResult(boolean agreed);
   }
}
