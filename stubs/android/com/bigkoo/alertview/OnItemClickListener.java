// Stand-in for the AlertView library (com.bigkoo.alertview): the listener of an AlertView's buttons.
package com.bigkoo.alertview;

public interface OnItemClickListener {

    /**
     * {@code o} is the AlertView; {@code position} is the button's index (destructive buttons first,
     * then the others), or -1 for cancel and for a dismissal without a button.
     */
    void onItemClick(Object o, int position);
}
