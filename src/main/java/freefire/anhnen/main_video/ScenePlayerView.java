/*
 * Lets the player view model ask the screen to open the channel page.
 */
package freefire.anhnen.main_video;

import freefire.anhnen.base.BaseView;

public interface ScenePlayerView extends BaseView {

    void openChannel();
}
