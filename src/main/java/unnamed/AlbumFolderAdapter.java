/*
 * Shows album folders as a single-choice list, each row with a thumbnail of the folder's first
 * image, a title carrying the image count, and a tinted radio button. onBindViewHolder fills a
 * FolderViewHolder and installs a click handler that forwards the click to the listener and then
 * moves the checked mark, with selectedIndex as the one piece of state shared between clicks.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.R;
import com.yanzhenjie.album.entity.AlbumFolder;
import com.yanzhenjie.album.entity.AlbumImage;

import java.util.List;

/**
 * <p>Observer folder switching, refresh data.</p>
 */
public class AlbumFolderAdapter extends RecyclerView.Adapter<AlbumFolderAdapter.FolderViewHolder> {

    /**
     * Computed once when the class loads: 100 dp converted to pixels, used as both width and
     * height of every thumbnail request.
     */
    private static int thumbSize = DensityUtils.dip2px(100.0F);

    private List<AlbumFolder> folders;

    private ColorStateList buttonTint;

    private OnItemClickListener listener;

    /**
     * Position of the folder currently checked; starting at 0 means the first folder is treated as
     * checked until another is clicked.
     */
    private int selectedIndex = 0;

    public AlbumFolderAdapter(ColorStateList buttonTint, List<AlbumFolder> folders, OnItemClickListener listener) {
        this.buttonTint = buttonTint;
        this.folders = folders;
        this.listener = listener;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item_dialog_folder, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        // The position is captured at bind time, and the click handler below reuses this value
        // rather than asking the holder again.
        final int adapterPosition = holder.getAdapterPosition();
        holder.setButtonTint(buttonTint);
        holder.setData(folders.get(adapterPosition));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                AlbumFolder folder = folders.get(adapterPosition);

                // The listener hears every click, including a click on a folder that is already
                // checked.
                if (listener != null) listener.onItemClick(v, adapterPosition);

                // Only an unchecked folder moves the selection. Example: with selectedIndex 0, a
                // click on row 3 checks folder 3, unchecks folder 0, rebinds rows 0 and 3 and sets
                // selectedIndex to 3; a second click on row 3 changes nothing.
                if (!folder.isChecked()) {
                    folder.setChecked(true);
                    folders.get(selectedIndex).setChecked(false);

                    notifyItemChanged(selectedIndex);
                    notifyItemChanged(adapterPosition);
                    selectedIndex = adapterPosition;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return folders == null ? 0 : folders.size();
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView  titleView;
        private AppCompatRadioButton checkBox;

        public FolderViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.iv_gallery_preview_image);
            this.titleView = itemView.findViewById(R.id.tv_gallery_preview_title);
            this.checkBox = itemView.findViewById(R.id.rb_gallery_preview_check);
        }

        public void setButtonTint(ColorStateList buttonTint) {
            checkBox.setSupportButtonTintList(buttonTint);
        }

        public void setData(AlbumFolder albumFolder) {
            List<AlbumImage> images = albumFolder.getImages();

            // Example title: a folder named Camera holding 12 images reads "(12) Camera".
            titleView.setText("(" + images.size() + ") " + albumFolder.getName());
            checkBox.setChecked(albumFolder.isChecked());

            // The folder's first image becomes its square thumbnail through the configured image
            // loader; a folder with no images gets the shared placeholder drawable instead.
            if (images.size() > 0)
                Album.getAlbumConfig().getImageLoader()
                        .loadImage(imageView, images.get(0).getPath(), thumbSize, thumbSize);
            else
                imageView.setImageDrawable(PlaceholderImages.placeholder);
        }

    }

}
