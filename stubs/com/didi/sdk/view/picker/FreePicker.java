// Stand-in for the maker's picker UI SDK (com.didi.sdk.view.picker), which no registry serves.
// A bottom dialog with a header, one wheel (NumberPicker) per column and a bottom bar; only the
// members the app calls.
package com.didi.sdk.view.picker;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one item in each column; {@link #confirmSelection()} hands the picked items to
 * {@link #onSelectConfirm}.
 */
public class FreePicker<T extends PickerString> extends DialogFragment {

    protected View rootView;
    protected NumberPicker[] pickerViews;

    private View headerView;
    private View bottomView;
    private PickerDataProvider[] columns = new PickerDataProvider[0];
    private final List<List<T>> columnData = new ArrayList<>();
    private int[] pendingIndexes;
    private PickerStyle style;

    public void setHeaderView(View view) {
        headerView = view;
    }

    public void setBottomView(View view) {
        bottomView = view;
    }

    public void setStyle(PickerStyle style) {
        this.style = style;
    }

    public void setColumns(PickerDataProvider... providers) {
        columns = providers == null ? new PickerDataProvider[0] : providers;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (style != null && style.backgroundRes != 0) {
            root.setBackgroundResource(style.backgroundRes);
        }
        addDetached(root, headerView);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setId(com.peltelin.driver.R.id.time_picker);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addDetached(root, bottomView);
        rootView = root;
        initView();
        return root;
    }

    private static void addDetached(ViewGroup parent, View child) {
        if (child == null) {
            return;
        }
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        parent.addView(child);
    }

    /** Fills the wheels from the columns. */
    @SuppressWarnings("unchecked")
    protected void initView() {
        ViewGroup wheels = rootView.findViewById(com.peltelin.driver.R.id.time_picker);
        wheels.removeAllViews();
        columnData.clear();
        pickerViews = new NumberPicker[columns.length];
        for (int i = 0; i < columns.length; i++) {
            List<T> items = columns[i] instanceof IPickerDataInject
                    ? ((IPickerDataInject<T>) columns[i]).getData(null) : null;
            if (items == null) {
                items = new ArrayList<>();
            }
            columnData.add(items);
            NumberPicker picker = new NumberPicker(rootView.getContext());
            String[] texts = new String[Math.max(1, items.size())];
            for (int j = 0; j < items.size(); j++) {
                texts[j] = items.get(j).getDisplayText();
            }
            if (items.isEmpty()) {
                texts[0] = "";
            }
            picker.setDisplayedValues(texts);
            picker.setMinValue(0);
            picker.setMaxValue(texts.length - 1);
            picker.setWrapSelectorWheel(false);
            if (pendingIndexes != null && i < pendingIndexes.length) {
                picker.setValue(Math.min(pendingIndexes[i], texts.length - 1));
            }
            pickerViews[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /** Index picked in each column. */
    public int[] getSelectedIndexes() {
        if (pickerViews == null) {
            return pendingIndexes != null ? pendingIndexes : new int[columns.length];
        }
        int[] indexes = new int[pickerViews.length];
        for (int i = 0; i < pickerViews.length; i++) {
            indexes[i] = pickerViews[i].getValue();
        }
        return indexes;
    }

    /** Indexes to show when the wheels are made (or now, when they exist). */
    public void setSelectedIndexes(int... indexes) {
        pendingIndexes = indexes;
        if (pickerViews != null) {
            for (int i = 0; i < pickerViews.length && i < indexes.length; i++) {
                pickerViews[i].setValue(indexes[i]);
            }
        }
    }

    /** Hands the picked item of each column to {@link #onSelectConfirm}. */
    public void confirmSelection() {
        int[] indexes = getSelectedIndexes();
        List<T> picked = new ArrayList<>();
        for (int i = 0; i < indexes.length && i < columnData.size(); i++) {
            List<T> items = columnData.get(i);
            picked.add(indexes[i] < items.size() ? items.get(indexes[i]) : null);
        }
        onSelectConfirm(picked, indexes);
    }

    protected void onSelectConfirm(List<T> columnData, int[] columnIndex) {
    }
}
