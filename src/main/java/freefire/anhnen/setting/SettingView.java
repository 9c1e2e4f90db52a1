/*
 * Lists the actions SettingPresenter calls on its view; openApp receives an app package id that
 * the presenter chooses.
 */
package freefire.anhnen.setting;

/**
 * Implemented by SettingFragment. Each method is reached from one row of the settings list.
 */
public interface SettingView {

    void showPrivacyPolicy();

    void showPurchase();

    void showRate();

    void showFeedback();

    void showWallList();

    void showLanguage();

    void openApp(String social);
}
