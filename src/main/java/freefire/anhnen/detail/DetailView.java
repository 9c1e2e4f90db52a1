/*
 * Callbacks through which the presenter hands photos to the screen and asks it to navigate.
 */
package freefire.anhnen.detail;

import freefire.anhnen.base.BaseView;
import freefire.anhnen.data.model.Photo;

import java.util.List;

public interface DetailView extends BaseView {
    void showPhotos(List<? extends Photo> list);
    void openPreview();
    void openPurchase();
    void onBackRequested();
}
