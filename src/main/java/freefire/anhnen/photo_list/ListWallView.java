/*
 * Callbacks ListWallPresenter uses to drive the list screen: load state, photos, deletion results,
 * scheduling, navigation and dialogs.
 */
package freefire.anhnen.photo_list;

import freefire.anhnen.base.BaseView;
import freefire.anhnen.data.model.Photo;

import java.util.List;

public interface ListWallView extends BaseView {
    void showPhotos(List<Photo> photos);

    void onLoadError(String s);

    void onPhotoRemoved(int position);

    void onBackRequested();

    void enableSchedule();

    void disableSchedule();

    void showChooseImage();

    void showSuggestUseDialog();
}
