/*
 * Callbacks the presenter uses to drive the screen: show images and errors, schedule the reserve
 * job, navigate and read the device ID.
 */
package freefire.anhnen.detail_pre;

import freefire.anhnen.data.model.GiftNotification;
import freefire.anhnen.data.model.NotifyImages;

public interface DetailPreView {
    void enqueueReserveWork(GiftNotification notification);
    void showGiftImages(NotifyImages images);
    void showError(String errorMsg);
    void showReserveFailed();
    boolean isNetworkAvailable();
    void openHelp();
    String getAndroidId();
    void closeScreen();
}
