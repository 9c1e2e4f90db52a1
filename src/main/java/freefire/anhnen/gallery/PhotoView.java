/*
 * Marker view for the gallery screen; adds nothing to BaseView.
 */
package freefire.anhnen.gallery;

import freefire.anhnen.base.BaseView;

public interface PhotoView extends BaseView {
}
