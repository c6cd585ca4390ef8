package unnamed;

/**
 * 轮播图点击监听
 */
public interface OnBannerListener {
    /** position is the tapped page, from 0. */
    void OnBannerClick(int position);
}
