package freefire.anhnen.data.paging;

import androidx.f.d_2;
import androidx.lifecycle.MutableLiveData;

import freefire.anhnen.data.DataRepository;
import freefire.anhnen.data.model.Photo;

/**
 * Each call to a() makes a new PhotoDataSource, all sharing one repository, disposables and type.
 */
public class PhotoDataSourceFactory extends d_2.a_2<Long, Photo> {

    private a.a.b.a_2 disposables;
    private DataRepository repository;
    private String type;
    private MutableLiveData<PhotoDataSource> liveData;

    public PhotoDataSourceFactory(DataRepository repository, a.a.b.a_2 disposables, String type) {
        this.repository = repository;
        this.disposables = disposables;
        this.type = type;

        liveData = new MutableLiveData<>();
    }

    @Override
    public d_2<Long, Photo> a() {
        PhotoDataSource dataSource = new PhotoDataSource(repository, disposables, type);
        // The newest source is posted so observers can reach it, for example its loading state.
        liveData.postValue(dataSource);
        return dataSource;
    }

    public MutableLiveData<PhotoDataSource> getLiveData() {
        return liveData;
    }
}
