/*
 * Holds the settings of an intro pager: the data objects (one page each), the zoom indicator and
 * the view shown on the last page. Values are set on the nested builder through chained setters
 * and assigned once to the config's final fields when builder() runs, so later setter calls do not
 * change a config already built. Any value never set stays null.
 */
package unnamed;

import android.view.View;

import com.zhengsr.viewpagerlib.indicator.ZoomIndicator;

import java.util.List;

/**
 * 引导页配置：页面数据、指示器和最后一页显示的“开启”按钮
 */
public class IntroPagerConfig<T> {

    private final List<T> dataObjects;
    private final ZoomIndicator indicator;
    private final View openView;

    private IntroPagerConfig(IntroPagerConfigBuilder<T> builder) {
        this.dataObjects = builder.dataObjects;
        this.indicator = builder.indicator;
        this.openView = builder.openView;
    }

    /** One page per object. */
    public List<T> getDataObjects() {
        return dataObjects;
    }

    public ZoomIndicator getIndicator() {
        return indicator;
    }

    /** Shown on the last page only. */
    public View getOpenView() {
        return openView;
    }

    public static class IntroPagerConfigBuilder<T> {
        private List<T> dataObjects;
        private ZoomIndicator indicator;
        private View openView;

        public IntroPagerConfigBuilder<T> setDataObjects(List<T> dataObjects) {
            this.dataObjects = dataObjects;
            return this;
        }

        public IntroPagerConfigBuilder<T> setIndicator(ZoomIndicator indicator) {
            this.indicator = indicator;
            return this;
        }

        public IntroPagerConfigBuilder<T> setOpenView(View openView) {
            this.openView = openView;
            return this;
        }

        /**
         * Each call creates a new config from the builder's current values, so one builder can
         * yield several configs.
         */
        public IntroPagerConfig<T> builder() {
            return new IntroPagerConfig<>(this);
        }
    }
}
