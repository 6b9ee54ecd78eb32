// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): a dialog with up to three linked
// option columns (android.widget.NumberPicker) and a "确定" button that reports the chosen indexes.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * With linkage the second column lists the options of the first column's choice and the third those of
 * the first two; without it each column shows its first list. A column without options is hidden.
 */
public class OptionsPickerView<T> extends Dialog {
    private final TextView titleView;
    private final NumberPicker picker1;
    private final NumberPicker picker2;
    private final NumberPicker picker3;
    /** True while this class fills the columns, so that does not count as a choice. */
    private boolean filling;
    private ArrayList<T> options1Items;
    private ArrayList<ArrayList<T>> options2Items;
    private ArrayList<ArrayList<ArrayList<T>>> options3Items;
    private boolean linkage;
    private OnOptionsSelectListener optionsSelectListener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public OptionsPickerView(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        top.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button submit = new Button(context);
        submit.setText("确定");
        submit.setOnClickListener(v -> submit());
        top.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(top);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        picker1 = newPicker(context, wheels);
        picker2 = newPicker(context, wheels);
        picker3 = newPicker(context, wheels);
        root.addView(wheels);
        picker1.setOnValueChangedListener((p, oldVal, newVal) -> refreshColumns(true));
        picker2.setOnValueChangedListener((p, oldVal, newVal) -> refreshColumns(false));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private NumberPicker newPicker(Context context, LinearLayout parent) {
        NumberPicker picker = new Column(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Sets the option lists (the second and third may be null); shown at once if the dialog is up.
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.linkage = linkage;
        setColumn(picker1, options1Items);
        refreshColumns(true);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    /** Fills the second column (when {@code fromFirst}) and the third from the current choices. */
    private void refreshColumns(boolean fromFirst) {
        int i1 = picker1.getValue();
        int i2 = picker2.getValue();
        if (fromFirst) {
            setColumn(picker2, pick(options2Items, i1));
            i2 = 0;
        }
        setColumn(picker3, pick(pick(options3Items, i1), i2));
    }

    /** The list at {@code index} with linkage, the first list without; null when there is none. */
    private <E> List<E> pick(List<? extends List<E>> lists, int index) {
        if (lists == null || lists.isEmpty()) {
            return null;
        }
        int i = linkage ? index : 0;
        return i < lists.size() ? lists.get(i) : null;
    }

    private void setColumn(NumberPicker picker, List<?> items) {
        filling = true;
        try {
            fillColumn(picker, items);
        } finally {
            filling = false;
        }
    }

    private void fillColumn(NumberPicker picker, List<?> items) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        if (items == null || items.isEmpty()) {
            picker.setMaxValue(0);
            picker.setVisibility(View.GONE);
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(0);
        picker.setVisibility(View.VISIBLE);
    }

    /**
     * Reports the chosen indexes (0 for a hidden column), each kept inside the list it indexes, and
     * closes the dialog.
     */
    private void submit() {
        int i1 = picker1.getValue();
        List<T> column2 = pick(options2Items, i1);
        int i2 = clamp(picker2.getValue(), column2);
        int i3 = clamp(picker3.getValue(), pick(pick(options3Items, i1), i2));
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(i1, i2, i3);
        }
        dismiss();
    }

    /**
     * A column whose setValue from code (a test, say) refreshes the columns after it the way a
     * scroll by the user does.
     */
    private class Column extends NumberPicker {
        Column(Context context) {
            super(context);
        }

        @Override
        public void setValue(int value) {
            int old = getValue();
            super.setValue(value);
            if (!filling && old != getValue() && this != picker3) {
                refreshColumns(this == picker1);
            }
        }
    }

    private static int clamp(int index, List<?> items) {
        return items == null || items.isEmpty() ? 0 : Math.min(index, items.size() - 1);
    }
}
