// Stand-in for AndroidX RecyclerView (androidx.recyclerview.widget.RecyclerView), not served
// here: only the label ViewTextAppender reads.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {

    public RecyclerView(Context context) {
        super(context);
    }

    /** Names this view and its context, for error texts. */
    public String exceptionLabel() {
        return " " + super.toString() + ", context:" + getContext();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }
}
