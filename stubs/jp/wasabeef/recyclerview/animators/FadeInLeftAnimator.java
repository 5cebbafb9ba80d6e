// Stand-in for recyclerview-animators' FadeInLeftAnimator: added rows fade in from the left.
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

/**
 * Removals keep DefaultItemAnimator's plain fade, unlike the library's slide to the left.
 */
public class FadeInLeftAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        holder.itemView.setTranslationX(-holder.itemView.getRootView().getWidth() * 0.25f);
        holder.itemView.animate().translationX(0).setDuration(getAddDuration()).start();
        return super.animateAdd(holder);
    }
}
