/*
 * Feeds a paged photo list, five photos per request, for one photo type. Online, loadInitial and
 * loadAfter send the same request built from the shared page counter. Each non-empty page goes to
 * the paging callback, advances the counter and is written to the local cache. Offline,
 * loadInitial serves the whole cache at once and loadAfter does nothing. Both report progress
 * through loadingState, and every subscription goes into the caller's CompositeDisposable so the
 * caller can cancel pending requests.
 */
package freefire.anhnen.data.paging;

import android.util.Log;

import androidx.paging.ItemKeyedDataSource;
import androidx.lifecycle.MutableLiveData;

import freefire.anhnen.AppManager;
import freefire.anhnen.data.ApiObserver;
import freefire.anhnen.data.DataRepository;
import freefire.anhnen.data.api.ApiException;
import freefire.anhnen.data.model.Photo;
import freefire.anhnen.data.model.PhotoFF;
import freefire.anhnen.data.request.PhotoListRequest;

import java.util.ArrayList;
import java.util.List;

public class PhotoDataSource extends ItemKeyedDataSource<Long, Photo> {

    private io.reactivex.disposables.CompositeDisposable disposables;
    private DataRepository repository;
    /**
     * Carries only "REC_LOADING" and "REC_LOADED"; postValue is used so it can be set from any
     * thread.
     */
    private MutableLiveData<String> loadingState;
    private String type;

    /**
     * Next page to request, starting at 1. It moves only after a non-empty page arrives, so failed
     * or empty responses leave it unchanged.
     */
    private int page = 1;

    public PhotoDataSource(DataRepository repository, io.reactivex.disposables.CompositeDisposable disposables, String type) {
        this.repository = repository;
        this.disposables = disposables;
        this.loadingState = new MutableLiveData<>();
        this.type = type;
    }

    @Override
    public Long getKey(Photo item) {
        // Paging tracks items by photoId, but the requests below page by counter and never read
        // params.key.
        return item.photoId;
    }

    @Override
    public void loadInitial(LoadInitialParams<Long> params, LoadInitialCallback<Photo> callback) {
        if (!AppManager.hasNetwork()) {
            // offline: serve the locally cached photos
            loadingState.postValue("REC_LOADING");
            // Each cached PhotoFF is converted with toPhoto before being handed to paging.
            List<PhotoFF> ffList = repository.getFFPhotos();
            List<Photo> list = new ArrayList<>();
            if (ffList != null) {
                for (int i = 0; i < ffList.size(); i++) {
                    list.add(ffList.get(i).toPhoto());
                }
            }
            // A null or empty cache answers with no photos.
            callback.onResult(list);
            loadingState.postValue("REC_LOADED");
            Log.i("PhotoDataSource", "load FF LOCAL: "+list.size());
        } else {
            loadingState.postValue("REC_LOADING");
            PhotoListRequest request = new PhotoListRequest();
            request.type = type;
            request.paid = 1;
            request.lang = AppManager.localUtil.getLanguage();
            request.pageSize = 5;
            // page is read now, while the request is built; it is increased only inside the
            // asynchronous success handler.
            request.page = page;

            io.reactivex.disposables.Disposable disposable = repository.postPagePhotos(request)
                    .subscribeWith(new ApiObserver<List<Photo>>() {
                        @Override
                        public void onSuccess(List<Photo> ffList) {
                            if (ffList != null && !ffList.isEmpty()) {
                                // Incrementing before handing over the result means, for example,
                                // that after page 1 succeeds the next loadAfter asks for page 2.
                                page++;
                                callback.onResult(ffList);
                                List<PhotoFF> list = new ArrayList<>();

                                for (int i = 0; i < ffList.size(); i++) {
                                    list.add(ffList.get(i).toPhotoFF());
                                    // Only on the last index is the list complete, so the cache
                                    // write runs once per page after all items are converted.
                                    if (i == ffList.size() - 1) {
                                        // cache the page; insert when not every row was updated
                                        if (repository.updateFFPhotos(list) < list.size()) {
                                            // Example: with 5 photos of which 3 rows were updated,
                                            // 3 < 5, so all 5 are passed to insertFFPhotos,
                                            // including the 3 already updated.
                                            repository.insertFFPhotos(list);

                                            Log.i("PhotoDataSource", "on insert ff list: ");
                                        }
                                    }
                                }
                            } else {
                                // An empty result tells paging there is nothing to show or, after
                                // loadAfter, that there are no more items.
                                callback.onResult(new ArrayList<>());
                            }
                        }

                        @Override
                        public void onFinish() {
                            loadingState.postValue("REC_LOADED");
                        }

                        @Override
                        public void onApiError(ApiException e) {
                            // Errors are turned into an empty result, and page stays put.
                            callback.onResult(new ArrayList<>());
                        }
                    });
            // Kept so the caller can dispose the pending request.
            disposables.add(disposable);
        }
    }

    @Override
    public void loadAfter(LoadParams<Long> params, LoadCallback<Photo> callback) {
        if (!AppManager.hasNetwork()) {
            // Offline, no request is made and the callback is not called.
            return;
        }

        loadingState.postValue("REC_LOADING");
        PhotoListRequest request = new PhotoListRequest();
        request.type = type;
        request.paid = 1;
        request.lang = AppManager.localUtil.getLanguage();
        request.pageSize = 5;
        request.page = page;

        io.reactivex.disposables.Disposable disposable = repository.postPagePhotos(request)
                .subscribeWith(new ApiObserver<List<Photo>>() {
                    @Override
                    public void onSuccess(List<Photo> photoList) {
                        if (photoList != null && !photoList.isEmpty()) {
                            page++;
                            callback.onResult(photoList);
                            List<PhotoFF> list = new ArrayList<>();

                            for (int i = 0; i < photoList.size(); i++) {
                                list.add(photoList.get(i).toPhotoFF());
                                if (i == photoList.size() - 1) {
                                    // As in the initial load, rows are inserted when the
                                    // update did not reach them all.
                                    if (repository.updateFFPhotos(list) < list.size()) {
                                        repository.insertFFPhotos(list);

                                        Log.i("PhotoDataSource", "on insert ff list: ");
                                    }
                                }
                            }
                        } else {
                            callback.onResult(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onFinish() {
                        loadingState.postValue("REC_LOADED");
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        callback.onResult(new ArrayList<>());
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void loadBefore(LoadParams<Long> params, LoadCallback<Photo> callback) {
        //not implement
    }

    public MutableLiveData<String> getLoadingState() {
        return loadingState;
    }
}
