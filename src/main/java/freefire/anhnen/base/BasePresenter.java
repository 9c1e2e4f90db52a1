package freefire.anhnen.base;

/**
 * Base presenter
 *
 */
public interface BasePresenter {
    /**
     * attach
     */
    void attach();

    /**
     * detach
     */
    void detach();
}
