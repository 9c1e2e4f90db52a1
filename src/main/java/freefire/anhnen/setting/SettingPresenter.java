/*
 * Forwards each settings action straight to SettingView, one view call per method, and keeps no
 * state besides the view it was built with. attach and detach do nothing, so calling them or
 * leaving them out changes nothing. The two share methods differ only in the app package id they
 * pass to openApp.
 */
package freefire.anhnen.setting;

import freefire.anhnen.base.BasePresenter;

/**
 * Called by the rows of fragment_main_setting and handing each tap on to SettingView.
 */
public class SettingPresenter implements BasePresenter {

    private SettingView view;

    public SettingPresenter(SettingView view) {
        this.view = view;
    }

    @Override
    public void attach() {

    }

    @Override
    public void detach() {

    }

    public void openLanguage() {
        view.showLanguage();
    }

    public void openWallList() {
        view.showWallList();
    }

    public void openPrivacyPolicy() {
        view.showPrivacyPolicy();
    }

    public void shareToMessenger() {
        view.openApp("com.facebook.orca");
    }

    public void shareToWhatsApp() {
        view.openApp("com.whatsapp");
    }

    public void rate() {
        view.showRate();
    }

    public void feedback() {
        view.showFeedback();
    }

    public void openPurchase() {
        view.showPurchase();
    }
}
