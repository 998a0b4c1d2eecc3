package com.pelnetec.ads;

import com.bytedance.sdk.component.widget.recycler.RecyclerView;

/**
 * RecyclerView 文本取值小工具。
 */
public final class ViewTextUtil {

    /** 把 view 的 String 值附加到 sb 上并返回结果。 */
    public static String appendViewText(RecyclerView view, StringBuilder sb) {
        String text = view.p();
        sb.append(text);
        return sb.toString();
    }
}
