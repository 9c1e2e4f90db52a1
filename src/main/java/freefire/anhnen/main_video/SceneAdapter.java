/*
 * Displays scenes as RecyclerView rows with a thumbnail each, and passes a tapped row's scene and
 * position to one optional listener. The base adapter obtains holders through createBinding. Each
 * holder hands itself to its layout binding and loads the thumbnail with Glide when bound.
 */
package freefire.anhnen.main_video;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import freefire.anhnen.GlideApp;
import freefire.anhnen.base.adapter.BaseRecyclerAdapter;
import freefire.anhnen.base.adapter.BaseViewHolder;
import freefire.anhnen.binding.SceneItemBinding;
import freefire.anhnen.data.model.Scene;

import java.util.List;

public class SceneAdapter extends BaseRecyclerAdapter {

    public interface OnSceneClickListener {
        void onSceneClick(Scene scene, int position);
    }

    /**
     * Optional; while it is null, onClick does nothing.
     */
    private OnSceneClickListener clickListener;

    public SceneAdapter(List<Scene> items) {
        setItems(items);
    }

    public void setClickListener(OnSceneClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected BaseViewHolder createBinding(ViewGroup parent, LayoutInflater inflater) {
        // Delegates so the holder is built in createHolder, which is typed to return
        // SceneViewHolder.
        return createHolder(parent, inflater);
    }

    protected SceneViewHolder createHolder(ViewGroup parent, LayoutInflater inflater) {
        // Inflates from the adapter's context rather than the inflater argument. It passes false
        // for attaching because RecyclerView adds rows to the parent itself.
        SceneItemBinding binding = SceneItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new SceneViewHolder(binding);
    }

    public class SceneViewHolder extends BaseViewHolder<SceneItemBinding, Scene> {

        public SceneViewHolder(SceneItemBinding binding) {
            super(binding);
        }

        public void onClick() {
            if (clickListener != null){
                clickListener.onSceneClick(item, position);
            }
        }

        @Override
        public void bind(Scene item, int position) {
            // The base bind runs first because the lines below and onClick read the inherited item
            // and position.
            super.bind(item, position);

            binding.setScene(this);

            // Caches the decoded and transformed thumbnail on disk instead of the source data, and
            // center-crops only where the image allows it.
            GlideApp.with(itemView)
                    .load(this.item.getThumbnailUrl())
                    .optionalCenterCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(binding.image);
        }
    }
}
