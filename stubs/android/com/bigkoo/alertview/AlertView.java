// Stand-in for the AlertView library (com.bigkoo.alertview): a dialog with a title, a message and a column
// of buttons that reports the chosen button's position to its OnItemClickListener.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Buttons: the destructive ones (red, positions 0..), the others (following positions), then cancel
 * (-1). Alert shows the dialog in the centre, ActionSheet at the bottom. Each showing reports once.
 */
public class AlertView {

    public enum Style {
        ActionSheet,
        Alert
    }

    private final Dialog dialog;
    private final OnItemClickListener onItemClickListener;
    private boolean reported;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // A Dialog holds the content here, so ShadowDialog.getLatestDialog() finds it. This is
        // unlike the AlertView library, which adds its views into the activity's content view
        // rather than opening a dialog window.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
        }
        if (msg != null) {
            TextView msgView = new TextView(context);
            msgView.setText(msg);
            msgView.setGravity(Gravity.CENTER);
            root.addView(msgView);
        }
        int position = 0;
        if (destructive != null) {
            for (String text : destructive) {
                addButton(root, text, position++).setTextColor(Color.RED);
            }
        }
        if (others != null) {
            for (String text : others) {
                addButton(root, text, position++);
            }
        }
        if (cancel != null) {
            addButton(root, cancel, -1);
        }
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> report(-1));

        Window window = dialog.getWindow();
        if (window != null) {
            if (style == Style.ActionSheet) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                window.setGravity(Gravity.CENTER);
            }
        }
    }

    private Button addButton(LinearLayout root, String text, final int position) {
        Button button = new Button(root.getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            report(position);
            dialog.dismiss();
        });
        root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    /** Reports the first outcome of the current showing only. */
    private void report(int position) {
        if (reported) {
            return;
        }
        reported = true;
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, position);
        }
    }

    public AlertView setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(isCancelable);
        return this;
    }

    public void show() {
        reported = false;
        dialog.show();
    }
}
