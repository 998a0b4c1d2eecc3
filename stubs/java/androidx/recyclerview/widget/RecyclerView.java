// Stand-in for AndroidX RecyclerView (androidx.recyclerview.widget.RecyclerView), not served
// here: only the label ViewTextAppender reads.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.ViewGroup;

public abstract class RecyclerView extends ViewGroup {

    public RecyclerView(Context context) {
        super(context);
    }

    /** Names this view and its context, for error texts. */
    public String exceptionLabel() {
        return " " + super.toString() + ", context:" + getContext();
    }
}
