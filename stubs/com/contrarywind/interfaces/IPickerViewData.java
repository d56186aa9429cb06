// Stand-in for Android-PickerView 4.x wheelview (com.contrarywind): the text a picker row shows.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
