/*
 * Wraps a single-column OptionsPickerView from the Android-PickerView library: a subclass supplies
 * the options through getOptionList and receives the chosen item and its index through onSelect.
 * The constructor builds the picker with a custom layout whose finish button hands the wheel
 * position to the select listener, while the cancel button only closes it.
 */
package com.obteno.lifan.obdtool.services;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.SelectListItem;

import java.util.List;

/**
 * getOptionList is called from this constructor, before a subclass's own fields are assigned, so
 * it must not depend on them; it is called again on each selection and is expected to return the
 * same list.
 */
public abstract class PickerUtils {

    private OptionsPickerView pickerView;

    public abstract List<SelectListItem> getOptionList();

    protected abstract void onSelect(SelectListItem item, int position);

    public PickerUtils(Context context) {
        pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                SelectListItem item = getOptionList().get(options1);
                // options1 indexes getOptionList(); the other two levels go unused in this
                // single-column picker.
                if (item == null) {
                    return;
                }
                item.getPickerViewText();
                PickerUtils.this.onSelect(item, options1);
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = ButterKnife.findById(v, R.id.tv_finish);
                final ImageView ivCancel = ButterKnife.findById(v, R.id.iv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData reports the current wheel position to the select listener
                        // above, which calls onSelect, before the picker closes.
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerView.dismiss();
                    }
                });
            }
        })
        .isDialog(false).build();
        pickerView.setPicker(getOptionList());
        // Preselects the first item flagged selected; if none is flagged, the picker keeps its
        // default position.
        for (int i = 0; i < getOptionList().size(); i++) {
            if (getOptionList().get(i).selected) {
                pickerView.setSelectOptions(i);
                break;
            }
        }
    }

    public void show(){
        pickerView.show();
    }
}
