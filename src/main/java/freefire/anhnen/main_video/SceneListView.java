/*
 * Lets the scene list view model show loaded scenes and ask the screen to reload.
 */
package freefire.anhnen.main_video;

import freefire.anhnen.base.BaseView;
import freefire.anhnen.data.model.Scene;

import java.util.List;

public interface SceneListView extends BaseView {

    void showScenes(List<Scene> list);

    void reloadScenes();
}
