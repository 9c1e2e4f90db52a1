/*
 * Callbacks the choose-image presenter uses to drive its screen: going back, showing photos, load
 * errors and saving.
 */
package freefire.anhnen.choose_image;

import freefire.anhnen.base.BaseView;
import freefire.anhnen.data.model.Photo;

import java.util.List;

public interface ChooseImageView extends BaseView {

    void onBackRequested();

    void showPhotos(List<Photo> list);

    void onLoadError(String errorMsg);

    void saveAndExit();

}
