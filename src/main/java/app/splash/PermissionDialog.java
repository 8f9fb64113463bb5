/*
 * Shows a non-cancelable dialog explaining a permission, with title and body chosen from a numeric
 * type at construction and placed into the layout in onCreate. The allow and cancel buttons each
 * dismiss the dialog and report true or false to resultListener, which callers assign directly on
 * the field.
 */
package app.splash;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.mz.recovery.la.R;

public class PermissionDialog extends AppCompatDialog {
  /**
   * Defaults to empty text; each constructor branch overwrites both title and content.
   */
  public String content = "";
  public ResultListener resultListener;
  public String title = "";

  public interface ResultListener {
    void onResult(boolean allowed);
  }

  @Override 
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Neither the back key nor a touch outside closes the dialog, so the user leaves only through
    // one of the two buttons, which report a result when a listener is set.
    setCancelable(false);
    setCanceledOnTouchOutside(false);
    setContentView(R.layout.layout_request_permission_dialog);
    ((AppCompatTextView) findViewById(R.id.text_permission_subtitle)).setText(this.title);
    ((AppCompatTextView) findViewById(R.id.text_permission_content)).setText(this.content);
    findViewById(R.id.text_cancel).setOnClickListener(new CancelClickListener(this));
    findViewById(R.id.text_allow).setOnClickListener(new AllowClickListener(this));
  }

  public PermissionDialog(Context context, int type) {
    super(context);
    // Type 1 selects phone-state text, 3 selects location text, 4 selects a fixed
    // storage-permission message for file scanning, and any other value, such as 0 or 2, selects
    // the record-permission text.
    if (type == 1) {
      this.title = getContext().getString(R.string.permission_read_phone);
      this.content = getContext().getString(R.string.permission_read_phone_content);
    } else if (type == 3) {
      this.title = getContext().getString(R.string.permission_write_location);
      this.content = getContext().getString(R.string.permission_write_location_content);
    } else if (type != 4) {
      this.title = getContext().getString(R.string.permission_write_record);
      this.content = getContext().getString(R.string.permission_write_record_content);
    } else {
      this.title = "文件管理权限";
      this.content = "为保障您安全正常的使用App，需要存储权限才能进行文件扫描删除保存等操作";
    }
  }

  /**
   * Uses the same mapping, except that type 4 gets no special case and falls into the
   * record-permission text. A non-empty customContent then replaces the body and keeps the title.
   */
  public PermissionDialog(Context context, int type, String customContent) {
    super(context);
    if (type == 1) {
      this.title = getContext().getString(R.string.permission_read_phone);
      this.content = getContext().getString(R.string.permission_read_phone_content);
    } else if (type == 3) {
      this.title = getContext().getString(R.string.permission_write_location);
      this.content = getContext().getString(R.string.permission_write_location_content);
    } else {
      this.title = getContext().getString(R.string.permission_write_record);
      this.content = getContext().getString(R.string.permission_write_record_content);
    }
    if (!TextUtils.isEmpty(customContent)) {
      this.content = customContent;
    }
  }
}
