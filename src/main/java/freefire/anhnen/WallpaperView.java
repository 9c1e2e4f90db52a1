/*
 * Marker view contract for WallpaperPresenter that adds nothing to BaseView.
 */
package freefire.anhnen;

import freefire.anhnen.base.BaseView;

public interface WallpaperView extends BaseView {
}
