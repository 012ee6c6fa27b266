/*
 * Keeps the thumbnail strip in step with the preview pager. When a page is selected, the thumbnail
 * list scrolls smoothly to the same index.
 */
package jp.co.evtalix.app.ui.product;

import androidx.viewpager2.widget.ViewPager2;

import jp.co.evtalix.app.databinding.ActivityPreviewImageBinding;

/**
 * プレビュー画像のページ切替でサムネイル一覧をスクロールする。
 */
public final class PreviewPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final ActivityPreviewImageBinding binding;
    public final PreviewImageActivity activity;

    public PreviewPageChangeListener(ActivityPreviewImageBinding binding, PreviewImageActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        binding.rvGallery.smoothScrollToPosition(position);
        // Redraws every thumbnail row, not just the old and new positions, so any row whose state
        // depends on the current page is rebound.
        activity.thumbnailAdapter.notifyDataSetChanged();
    }
}
