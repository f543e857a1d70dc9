/*
 * Image view drawn on a filled oval background with an elevation shadow. It forwards its own
 * animation start and end callbacks to an optional AnimationListener set through
 * setAnimationListener.
 */
package app.help;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

@SuppressLint("ViewConstructor")
public class CircleImageView extends AppCompatImageView {
    public Animation.AnimationListener animationListener;

    public CircleImageView(Context context, int aLabelId) {
        super(context);

        // Elevation is 4 dp converted to pixels; for example, density 2.0 gives 8 px.
        final float density = this.getContext().getResources().getDisplayMetrics().density;
        final ShapeDrawable drawable = new ShapeDrawable(new OvalShape());

        ViewCompat.setElevation(this, 4 * density);
        // aLabelId is used directly as the fill color value, not looked up as a resource.
        drawable.getPaint().setColor(aLabelId);
        setBackgroundDrawable(drawable);
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (animationListener != null) {
            // The listener receives whatever animation is currently set on the view, after the
            // superclass callback has run.
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    /**
     * Set the listener to be notified when an animation starts/ends.

     * @param listener The listener to be notified, may be null.
     */
    public void setAnimationListener(Animation.AnimationListener listener) {
        animationListener = listener;
    }
}
