/*
 * Presenter bound to a WallpaperView, holding that view, an RxJava CompositeDisposable and the
 * DataRepository from getInstance, all set when it is constructed; attach and detach are the
 * lifecycle hooks from BasePresenter.
 */
package freefire.anhnen;

import io.reactivex.disposables.CompositeDisposable;
import freefire.anhnen.base.BasePresenter;
import freefire.anhnen.data.DataRepository;

public class WallpaperPresenter implements BasePresenter {
    private WallpaperView view;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private DataRepository dataManager = DataRepository.getInstance();

    public WallpaperPresenter(WallpaperView view) {
        this.view = view;
    }

    @Override
    public void attach() {

    }

    @Override
    public void detach() {

    }
}
