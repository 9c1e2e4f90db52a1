/*
 * Actions the pro-purchase presenter asks its screen to perform.
 */
package freefire.anhnen.purchase;

import freefire.anhnen.base.BaseView;

public interface PurTestView extends BaseView {
    void launchPurchase();

    void onPurchaseSuccess();

    void closeScreen();
}
