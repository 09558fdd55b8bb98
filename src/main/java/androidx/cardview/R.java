package androidx.cardview;

public final class R {

    public static final class attr {
        public static final int cardBackgroundColor = 0x7f030085;
        public static final int cardCornerRadius = 0x7f030086;
        public static final int cardElevation = 0x7f030087;
        public static final int cardMaxElevation = 0x7f030089;
        public static final int cardPreventCornerOverlap = 0x7f03008a;
        public static final int cardUseCompatPadding = 0x7f03008b;
        public static final int cardViewStyle = 0x7f03008c;
        public static final int contentPadding = 0x7f0300f9;
        public static final int contentPaddingBottom = 0x7f0300fa;
        public static final int contentPaddingLeft = 0x7f0300fc;
        public static final int contentPaddingRight = 0x7f0300fd;
        public static final int contentPaddingTop = 0x7f0300ff;

        private attr() {}
    }

    public static final class color {
        public static final int cardview_dark_background = 0x7f0500bb;
        public static final int cardview_light_background = 0x7f0500bc;
        public static final int cardview_shadow_end_color = 0x7f0500bd;
        public static final int cardview_shadow_start_color = 0x7f0500be;

        private color() {}
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 0x7f060053;
        public static final int cardview_default_elevation = 0x7f060054;
        public static final int cardview_default_radius = 0x7f060055;

        private dimen() {}
    }

    public static final class style {
        public static final int Base_CardView = 0x7f10000d;
        public static final int CardView = 0x7f1000e4;
        public static final int CardView_Dark = 0x7f1000e5;
        public static final int CardView_Light = 0x7f1000e6;

        private style() {}
    }

    public static final class styleable {
        /** <p>This symbol is the offset where the {@link android.R.attr#minWidth}
         * attribute's value can be found in the {@link #CardView} array.
         * @attr name android:minWidth
         */
        public static final int CardView_android_minWidth = 0;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#minHeight}
         * attribute's value can be found in the {@link #CardView} array.
         * @attr name android:minHeight
         */
        public static final int CardView_android_minHeight = 1;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardBackgroundColor}
         * attribute's value can be found in the {@link #CardView} array.
         * @attr name app:cardBackgroundColor
         */
        public static final int CardView_cardBackgroundColor = 2;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardCornerRadius}
         * attribute's value can be found in the {@link #CardView} array.
         * @attr name app:cardCornerRadius
         */
        public static final int CardView_cardCornerRadius = 3;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardElevation}
         * attribute's value can be found in the {@link #CardView} array.
         * @attr name app:cardElevation
         */
        public static final int CardView_cardElevation = 4;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardMaxElevation}
         * attribute's value can be found in the {@link #CardView} array.
         * @attr name app:cardMaxElevation
         */
        public static final int CardView_cardMaxElevation = 5;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardPreventCornerOverlap}
         * attribute's value can be found in the {@link #CardView} array.
         * @attr name app:cardPreventCornerOverlap
         */
        public static final int CardView_cardPreventCornerOverlap = 6;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardUseCompatPadding}
         * attribute's value can be found in the {@link #CardView} array.
         * @attr name app:cardUseCompatPadding
         */
        public static final int CardView_cardUseCompatPadding = 7;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPadding}
         * attribute's value can be found in the {@link #CardView} array.
         * @attr name app:contentPadding
         */
        public static final int CardView_contentPadding = 8;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingBottom}
         * attribute's value can be found in the {@link #CardView} array.
         * @attr name app:contentPaddingBottom
         */
        public static final int CardView_contentPaddingBottom = 9;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingLeft}
         * attribute's value can be found in the {@link #CardView} array.
         * @attr name app:contentPaddingLeft
         */
        public static final int CardView_contentPaddingLeft = 10;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingRight}
         * attribute's value can be found in the {@link #CardView} array.
         * @attr name app:contentPaddingRight
         */
        public static final int CardView_contentPaddingRight = 11;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingTop}
         * attribute's value can be found in the {@link #CardView} array.
         * @attr name app:contentPaddingTop
         */
        public static final int CardView_contentPaddingTop = 12;
        /**
         * Attributes that can be used with a CardView.
         * <p>Includes the following declarations:</p>
         * <ul>
         * <li>{@link androidx.cardview.R.styleable#CardView_android_minWidth android:minWidth}</li>
         * <li>{@link androidx.cardview.R.styleable#CardView_android_minHeight android:minHeight}</li>
         * <li>{@link androidx.cardview.R.styleable#CardView_cardBackgroundColor app:cardBackgroundColor}</li>
         * <li>{@link androidx.cardview.R.styleable#CardView_cardCornerRadius app:cardCornerRadius}</li>
         * <li>{@link androidx.cardview.R.styleable#CardView_cardElevation app:cardElevation}</li>
         * <li>{@link androidx.cardview.R.styleable#CardView_cardMaxElevation app:cardMaxElevation}</li>
         * <li>{@link androidx.cardview.R.styleable#CardView_cardPreventCornerOverlap app:cardPreventCornerOverlap}</li>
         * <li>{@link androidx.cardview.R.styleable#CardView_cardUseCompatPadding app:cardUseCompatPadding}</li>
         * <li>{@link androidx.cardview.R.styleable#CardView_contentPadding app:contentPadding}</li>
         * <li>{@link androidx.cardview.R.styleable#CardView_contentPaddingBottom app:contentPaddingBottom}</li>
         * <li>{@link androidx.cardview.R.styleable#CardView_contentPaddingLeft app:contentPaddingLeft}</li>
         * <li>{@link androidx.cardview.R.styleable#CardView_contentPaddingRight app:contentPaddingRight}</li>
         * <li>{@link androidx.cardview.R.styleable#CardView_contentPaddingTop app:contentPaddingTop}</li>
         * </ul>
         * @see #CardView_android_minWidth
         * @see #CardView_android_minHeight
         * @see #CardView_cardBackgroundColor
         * @see #CardView_cardCornerRadius
         * @see #CardView_cardElevation
         * @see #CardView_cardMaxElevation
         * @see #CardView_cardPreventCornerOverlap
         * @see #CardView_cardUseCompatPadding
         * @see #CardView_contentPadding
         * @see #CardView_contentPaddingBottom
         * @see #CardView_contentPaddingLeft
         * @see #CardView_contentPaddingRight
         * @see #CardView_contentPaddingTop
         */
        public static final int[] CardView = {
                0x0101013f, 0x01010140,
                0x7f030085, 0x7f030086, 0x7f030087, 0x7f030089, 0x7f03008a, 0x7f03008b, 0x7f0300f9,
                0x7f0300fa, 0x7f0300fc, 0x7f0300fd, 0x7f0300ff
        };

        private styleable() {}
    }

    private R() {}
}
