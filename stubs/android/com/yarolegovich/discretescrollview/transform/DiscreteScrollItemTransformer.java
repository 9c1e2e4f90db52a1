// Stand-in for discrete-scrollview: changes an item by its position, 0 in the centre,
// -1 / 1 one item width to the left / right.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {

    void transformItem(View item, float position);
}
