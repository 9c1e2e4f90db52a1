/*
 * Supplies the paging library with photo sources and exposes the newest one so callers can reach
 * its loading state.
 */
package freefire.anhnen.data.paging;

import androidx.paging.DataSource;
import androidx.lifecycle.MutableLiveData;

import freefire.anhnen.data.DataRepository;
import freefire.anhnen.data.model.Photo;

/**
 * Each call to create() makes a new PhotoDataSource, all sharing one repository, disposables and type.
 */
public class PhotoDataSourceFactory extends DataSource.Factory<Long, Photo> {

    private io.reactivex.disposables.CompositeDisposable disposables;
    private DataRepository repository;
    private String type;
    /**
     * Holds the most recently created source; earlier sources are replaced, not kept.
     */
    private MutableLiveData<PhotoDataSource> liveData;

    public PhotoDataSourceFactory(DataRepository repository, io.reactivex.disposables.CompositeDisposable disposables, String type) {
        this.repository = repository;
        this.disposables = disposables;
        this.type = type;

        liveData = new MutableLiveData<>();
    }

    @Override
    public DataSource<Long, Photo> create() {
        PhotoDataSource dataSource = new PhotoDataSource(repository, disposables, type);
        // postValue lets create run on any thread. Observers see the new source once the main
        // thread handles the post, after create has already returned it.
        liveData.postValue(dataSource);
        return dataSource;
    }

    public MutableLiveData<PhotoDataSource> getLiveData() {
        return liveData;
    }
}
