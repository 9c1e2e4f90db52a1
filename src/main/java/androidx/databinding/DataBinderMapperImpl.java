/*
 * Registers the app's mapper at construction, so the merged lookup also resolves the app's
 * layouts.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: it holds the app's mapper, which adds the library's own.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new freefire.anhnen.WallpaperDataBinderMapper());
    }
}
