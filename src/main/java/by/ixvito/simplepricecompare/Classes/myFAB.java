/*
 * Builds a round image button in code and attaches it to the activity's content frame inside the
 * constructor, so create() alone puts it in the view tree, hidden. Builder only collects settings;
 * any it never receives stay 0, which means a fully transparent fill, gravity 0 and no margins.
 */
package by.ixvito.simplepricecompare.Classes;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/**
 * Floating action button: a round button of the given colour holding the drawable, laid over the
 * activity's content at the given gravity and margins. It stays hidden until
 * showFloatingActionButton is called.
 */
public class myFAB extends ImageButton {

    private static final int SIZE_DP = 56;

    private myFAB(Builder b) {
        super(b.activity);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(b.buttonColor);
        setBackgroundDrawable(circle);
        setImageDrawable(b.drawable);
        // GONE rather than INVISIBLE, so until shown it also takes no room in the layout.
        setVisibility(GONE);

        // 56 dp in pixels, truncated: at density 2.0 the button is 112 px square, and at 1.5 it is
        // 84.
        int size = (int) (SIZE_DP * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, b.gravity);
        // Margins go in as raw pixels, unlike the size, which is scaled by density.
        params.setMargins(b.left, b.top, b.right, b.bottom);
        ((FrameLayout) b.activity.findViewById(android.R.id.content)).addView(this, params);
    }

    public void showFloatingActionButton() {
        setVisibility(VISIBLE);
    }

    public static class Builder {
        private final Activity activity;
        private Drawable drawable;
        private int buttonColor, gravity, left, top, right, bottom;

        public Builder(Activity _activity) {
            this.activity = _activity;
        }

        public Builder withDrawable(Drawable _drawable) {
            this.drawable = _drawable;
            return this;
        }

        public Builder withButtonColor(int _buttonColor) {
            this.buttonColor = _buttonColor;
            return this;
        }

        public Builder withGravity(int _gravity) {
            this.gravity = _gravity;
            return this;
        }

        public Builder withMargins(int _left, int _top, int _right, int _bottom) {
            this.left = _left;
            this.top = _top;
            this.right = _right;
            this.bottom = _bottom;
            return this;
        }

        /**
         * Every call constructs and attaches another button, so calling it twice leaves two in the
         * frame.
         */
        public myFAB create() {
            return new myFAB(this);
        }
    }
}
