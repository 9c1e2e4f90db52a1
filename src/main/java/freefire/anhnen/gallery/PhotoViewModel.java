/*
 * Supplies the gallery's paged photo list and its load status to the screen, along with a few
 * counters and flags stored in UserPrefs. loadPhotos must be called before getPhotoList returns
 * anything but null. Each call builds a new data source factory that shares this model's
 * CompositeDisposable, which onCleared and refresh clear.
 */
package freefire.anhnen.gallery;

import android.util.Log;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import freefire.anhnen.AppManager;
import freefire.anhnen.base.BasePresenter;
import freefire.anhnen.data.DataRepository;
import freefire.anhnen.data.local.UserPrefs;
import freefire.anhnen.data.model.Photo;
import freefire.anhnen.data.paging.PhotoDataSourceFactory;

import io.reactivex.disposables.CompositeDisposable;

public final class PhotoViewModel extends ViewModel implements BasePresenter {
    private LiveData<PagedList<Photo>> listLiveData;
    private DataRepository userRepo;
    private UserPrefs localStore;
    private CompositeDisposable disposables = new CompositeDisposable();
    private int proCount;
    private ObservableBoolean isPro;
    private LiveData<String> loadStatusLive;

    public PhotoDataSourceFactory photoDataFactory;

    public PhotoViewModel() {
        userRepo = DataRepository.getInstance();
        localStore = UserPrefs.getInstance();
        isPro = new ObservableBoolean();
        // Empty placeholder until loadPhotos replaces the field, so an observer attached before
        // that call keeps watching this placeholder.
        loadStatusLive = new MutableLiveData<>();
        isPro.set(AppManager.isProPaid());
        proCount = localStore.getInt("COUNT_PRO_MAIN", 0);
        Log.i("Main presenter", "count pro main=" + proCount);
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }

    public final void loadPhotos(String type) {
        photoDataFactory = new PhotoDataSourceFactory(userRepo, disposables, type);
        PagedList.Config pageConfig = new PagedList.Config.Builder()
                .setPageSize(5)
                .build();
        listLiveData = new LivePagedListBuilder<>(photoDataFactory, pageConfig).build();
        // switchMap follows whichever data source the factory currently publishes and exposes that
        // source's loading state through LoadStatusFunction, so when a new source appears the
        // status stream switches to it.
        loadStatusLive = Transformations.switchMap(photoDataFactory.getLiveData(), new PhotoFunction(LoadStatusFunction.INSTANCE));
    }


    public final ObservableBoolean getIsPro() {
        return isPro;
    }

    public final void increaseProCount() {
        // Re-reads the stored count so each increment starts from the saved value, not from the
        // value read in the constructor.
        proCount =localStore.getInt("COUNT_PRO_MAIN", 0);
        localStore.putInt("COUNT_PRO_MAIN", proCount + 1);
    }

    public final boolean isDataSavingTipShown() {
        return localStore.getInt("GOT_IT_DATA_SAVING", 0) == 1;
    }

    public final void markDataSavingTipShown() {
        localStore.putInt("GOT_IT_DATA_SAVING", 2);
    }

    public final LiveData<String> getLoadStatusLive() {
        return loadStatusLive;
    }

    public final LiveData<PagedList<Photo>> getPhotoList() {
        return listLiveData;
    }

    public final void refresh() {
        detach();
        // Disposes the requests that the factory's data sources added to the shared composite;
        // detach itself does nothing.
        disposables.clear();
    }

    @Override
    public void attach() {
    }

    @Override
    public void detach() {
    }
}
