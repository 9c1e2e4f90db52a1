package freefire.anhnen.setting;

/**
 * Implemented by SettingFragment. Each method is reached from one row of the settings list.
 */
public interface SettingView {

    void showPrivacyPolicy();

    void showShare();

    void showRate();

    void showFeedback();

    void showLanguage();

    void showAbout();

    void openApp(String social);
}
