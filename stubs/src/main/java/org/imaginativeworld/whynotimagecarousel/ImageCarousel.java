// Stand-in for the WhyNotImageCarousel library's ImageCarousel (not served by the registries here):
// a horizontal list, one item a page, each showing its image (loaded by url with Picasso) over its caption.
// No autoplay; the registered lifecycle only cancels the carousel's pending image loads when destroyed.
package org.imaginativeworld.whynotimagecarousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import org.imaginativeworld.whynotimagecarousel.model.CarouselItem;

import java.util.ArrayList;
import java.util.List;

/**
 * setData copies the given items into the carousel's own list and refreshes every page. Each bind
 * loads the item's image url with Picasso, tagged with this carousel, and sets imagesRequested. On
 * ON_DESTROY, the observer added by registerLifecycle cancels all loads under that tag at once,
 * but only if some page has been bound.
 */
public class ImageCarousel extends RecyclerView {

    private final List<CarouselItem> items = new ArrayList<>();
    private boolean imagesRequested;

    public ImageCarousel(Context context) {
        this(context, null);
    }

    public ImageCarousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(this);
        setAdapter(new ItemAdapter());
    }

    public void setData(List<CarouselItem> data) {
        items.clear();
        items.addAll(data);
        getAdapter().notifyDataSetChanged();
    }

    public void registerLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY && imagesRequested) {
                Picasso.get().cancelTag(this);
            }
        });
    }

    private class ItemAdapter extends Adapter<ItemHolder> {

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout layout = new LinearLayout(parent.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            TextView caption = new TextView(parent.getContext());
            caption.setGravity(Gravity.CENTER);
            layout.addView(caption, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ItemHolder(layout, image, caption);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            CarouselItem item = items.get(position);
            imagesRequested = true;
            Picasso.get().load(item.getImageUrl()).tag(ImageCarousel.this).into(holder.image);
            holder.caption.setText(item.getCaption());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class ItemHolder extends ViewHolder {

        private final ImageView image;
        private final TextView caption;

        ItemHolder(LinearLayout layout, ImageView image, TextView caption) {
            super(layout);
            this.image = image;
            this.caption = caption;
        }
    }
}
