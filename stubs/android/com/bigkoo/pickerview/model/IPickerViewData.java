// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): an option that names its own text.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {

    /** The text the picker shows for this option. */
    String getPickerViewText();
}
