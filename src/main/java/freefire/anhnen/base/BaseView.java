/*
 * Callbacks a view receives when a load starts and when it ends.
 */
package freefire.anhnen.base;

/**
 * BaseView
 *
 */
public interface BaseView {
    void onLoadStart();

    void onLoadEnd();
}
