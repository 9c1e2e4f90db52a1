/*
 * Lists scenes for a player screen. Each row holder shows a title and a thumbnail and forwards
 * clicks to the SceneClickListener. The current selection lives in selectedScene, outside the
 * list. replaceItem takes the tapped row out of the list and, after a delay on the caller's
 * Looper, appends the old selection and makes the tapped scene the new one. The first holder
 * created also measures its row once, into imageSize.
 */
package freefire.anhnen.main_video.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import freefire.anhnen.GlideRequest;
import freefire.anhnen.GlideRequests;
import freefire.anhnen.base.adapter.BaseRecyclerAdapter;
import freefire.anhnen.base.adapter.BaseViewHolder;
import freefire.anhnen.binding.ScenePlayerItemBinding;
import freefire.anhnen.data.model.Scene;

import java.util.List;

/**
 * Shows scenes in a list. The selected scene is held outside the list and is swapped back in when
 * another scene replaces it.
 */
public class PlaylistAdapter extends BaseRecyclerAdapter<BaseViewHolder, Scene> {
    /**
     * Built once from the given GlideRequests with asBitmap, so every thumbnail load decodes to a
     * Bitmap.
     */
    private final GlideRequest<Bitmap> glideRequests;
    /**
     * Null until setListener is called. It is read when a click happens.
     */
    private SceneClickListener listener;
    /**
     * Set through setSelectedScene. replaceItem appends whatever this holds, so it must hold the
     * current selection before the first replace.
     */
    private Scene selectedScene;
    /**
     * Set by the first row that reaches pre-draw and left unchanged after that. It stays null
     * until then.
     */
    private int[] imageSize;

    public interface SceneClickListener {
        void onSceneClick(Scene scene, int position);
    }

    @Override
    protected BaseViewHolder createBinding(ViewGroup parent, LayoutInflater inflater) {
        return createSceneHolder(parent, inflater);
    }

    public PlaylistAdapter(List<Scene> items, GlideRequests glideRequests) {
        this.setItems(items);
        this.glideRequests = glideRequests.asBitmap();
    }

    // Removes the item at the position and, after a short delay, appends the previously selected scene
    public void replaceItem(int position, final Scene scene) {
        // Example: with six items and position 2, the row at index 2 goes now. The list then has
        // five entries until the delayed task appends the old selection as the sixth.
        this.notifyItemRangeRemoved(position, 1);
        this.getItems().remove(position);
        int delayTime = 500;
        // A no-argument Handler binds to the calling thread's Looper, so this must be called on a
        // thread that has one. The task then runs on that same thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                getItems().add(selectedScene);
                // This is the index of the entry just appended. For example, six items after the
                // add gives index 5.
                notifyItemRangeInserted(getItems().size() - 1, 1);
                // The selection changes only when the task runs. Until then selectedScene still
                // holds the old scene, and a setSelectedScene call in that window changes what
                // gets appended.
                selectedScene = scene;
            }
        }, (long)delayTime);
    }

    public void setSelectedScene(Scene selectedItem) {
        this.selectedScene = selectedItem;
    }

    public void setListener(SceneClickListener listener) {
        this.listener = listener;
    }

    protected SceneViewHolder createSceneHolder(ViewGroup parent, LayoutInflater inflater) {
        // Inflates with the adapter's context, not the inflater passed in. The row is not attached
        // to parent, because RecyclerView attaches rows itself.
        final ScenePlayerItemBinding binding = ScenePlayerItemBinding.inflate(LayoutInflater.from(this.context), parent, false);
        // Several holders can be created before any of them is drawn, so more than one listener
        // may be added. The inner null check keeps only the first measurement.
        if (imageSize == null) {
            // The size is read in pre-draw, after layout, because width and height are still 0
            // before the view is laid out.
            binding.getRoot().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (imageSize == null) {
                        imageSize = new int[]{binding.getRoot().getWidth(), binding.getRoot().getHeight()};
                    }
                    // The listener detaches after its first call, so it measures once. Returning
                    // true lets the frame draw.
                    binding.getRoot().getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }
        return new SceneViewHolder(binding);
    }

    /**
     * An inner class, so clicks read the adapter's listener field directly.
     */
    public class SceneViewHolder extends BaseViewHolder<ScenePlayerItemBinding, Scene> {
        public SceneViewHolder(ScenePlayerItemBinding itemBinding) {
            super(itemBinding);
        }

        /**
         * Clicks before setListener, or after it is given null, are ignored.
         */
        public void onItemClick() {
            if (listener != null) {
                // getAdapterPosition returns NO_POSITION (-1) when the holder's position can't be
                // worked out, for example for a row just removed. The value is passed on as is.
                listener.onSceneClick(item, getAdapterPosition());
            }
        }

        @Override
        public void bind(Scene scene, int position) {
            super.bind(scene, position);
            binding.setPlayer(this);
            binding.titleText.setText(scene.title);
            // RESOURCE stores the cropped result on disk, not the original download. into cancels
            // any earlier load bound to the same image view, so a recycled row doesn't receive the
            // thumbnail of its previous scene.
            glideRequests.load(item.getThumbnailUrl())
                    .optionalCenterCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(binding.thumbnail);
        }
    }
}
