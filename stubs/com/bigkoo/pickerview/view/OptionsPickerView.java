// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): a list in a dialog instead of wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Dialog dialog;
    private final View root;
    private final ListView list;
    private final OnOptionsSelectListener listener;

    public OptionsPickerView(Context context, int layoutRes, CustomListener customListener, OnOptionsSelectListener listener) {
        this.listener = listener;
        root = LayoutInflater.from(context).inflate(layoutRes, null);
        list = root.findViewById(context.getResources().getIdentifier("options_list", "id", context.getPackageName()));
        list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        dialog = new Dialog(context);
        dialog.setContentView(root);
        // A null customListener throws here, whereas the library uses its own layout instead.
        customListener.customLayout(root);
    }

    public void setPicker(List<T> items) {
        List<String> texts = new ArrayList<>();
        for (T item : items) {
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        list.setAdapter(new ArrayAdapter<>(root.getContext(), android.R.layout.simple_list_item_single_choice, texts));
        list.setItemChecked(0, true);
    }

    public void setSelectOptions(int option) {
        list.setItemChecked(option, true);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void returnData() {
        // In the stub the second and third indexes are always 0 and the view passed is the root,
        // unlike the library's wheel positions and clicked view.
        listener.onOptionsSelect(list.getCheckedItemPosition(), 0, 0, root);
    }
}
