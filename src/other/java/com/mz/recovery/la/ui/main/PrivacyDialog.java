/*
 * Builds a consent dialog from the dialog_protocol layout that cannot be cancelled. onCreate turns
 * the protocol_content string into a SpannableString with two coloured, tappable ranges, each
 * opening a web page through an ACTION_VIEW intent, and shows it in the title view. The positive
 * and negative buttons get shared click listeners that are handed this dialog. Tapping the
 * container flips the public agreed flag and restyles the close icon and the negative button to
 * match. The flag keeps its value for the life of the instance.
 */
package com.mz.recovery.la.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;

import com.mz.recovery.la.R;

import app.common.ui.widget.dialog.click.NegativeClickListener;
import app.common.ui.widget.dialog.click.PositiveClickListener;

public class PrivacyDialog extends AppCompatDialog {
    public Listener listener;
    /**
     * Starts false and is changed only by the container click handler; other code can read it
     * through this public field.
     */
    public boolean agreed = false;

    public PrivacyDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With both flags off, back presses and taps outside do not dismiss the dialog, so any
        // response has to come through the buttons and their listeners.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_protocol);
        String content = getContext().getString(R.string.protocol_content);
        // The first range starts at the last "《用" in the text and ends at the last "户协议》". That
        // marker is four characters long, so the +4 makes the end index exclusive, just past its
        // closing bracket. If either marker is absent, lastIndexOf returns -1 and setSpan rejects
        // the range.
        int user_start = content.lastIndexOf("《用");
        int user_end = content.lastIndexOf("户协议》") + 4;
        // The second range runs from the last opening bracket to the last closing bracket in the
        // whole string, so it covers whichever bracketed phrase comes last. The +1 makes the end
        // exclusive just after that bracket.
        int privacy_start = content.lastIndexOf("《");
        int privacy_end = content.lastIndexOf("》") + 1;
        SpannableString spannableString = new SpannableString(content);
        // Each link pairs a ClickableSpan for taps with a ForegroundColorSpan over the same range,
        // so the tappable text is also visibly coloured.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.app-site.example/html/privacy/privacy_1001_user.html"));
                getContext().startActivity(intent);
            }
        }, user_start, user_end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#30cfff")),
                user_start,
                user_end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.app-site.example/html/privacy/privacy_1001.html"));
                getContext().startActivity(intent);
            }
        }, privacy_start, privacy_end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#30cfff")),
                privacy_start,
                privacy_end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AppCompatTextView title = (AppCompatTextView) findViewById(R.id.protocol_title);
        if (title != null) {
            // LinkMovementMethod is what delivers taps on the title to the ClickableSpans. Without
            // it the ranges would be coloured but would not respond.
            title.setMovementMethod(LinkMovementMethod.getInstance());
            title.setText(spannableString);
        }

        AppCompatTextView contentView = (AppCompatTextView) findViewById(R.id.protocol_content);
        if (contentView != null) {
            // Lets long protocol text scroll inside its own view.
            contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        // Each view lookup is null-checked, so a layout lacking that id simply skips the wiring.
        Button positive = (MaterialButton) findViewById(R.id.protocol_positive);
        if (positive != null) {
            positive.setOnClickListener(new PositiveClickListener(this));
        }
        MaterialButton negative = (MaterialButton) findViewById(R.id.protocol_negative);
        if (negative != null) {
            negative.setOnClickListener(new NegativeClickListener(this));
        }

        LinearLayout container = (LinearLayout) findViewById(R.id.protocol_container);
        ImageView imageView = (ImageView) findViewById(R.id.protocol_close);
        if (container != null) {
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle the agreement state and update the icon and button tint to match
                    agreed = !agreed;
                    // When the icon view is missing, agreed still flips but neither the icon nor
                    // the negative button's tint changes.
                    if (null != imageView) {
                        if (agreed) {
                            imageView.setImageResource(R.drawable.ic_close_def);
                            if (null != negative) {
                                negative.setBackgroundTintList(ColorStateList
                                        .valueOf(Color.parseColor("#ff33b5e5")));
                            }
                        } else {
                            imageView.setImageResource(R.drawable.ic_close);
                            if (null != negative) {
                                negative.setBackgroundTintList(ColorStateList
                                        .valueOf(Color.parseColor("#ffaaaaaa")));
                            }
                        }
                    }
                }
            });
        }
    }

    public interface Listener {

    }
}
