/*
 * Stacks a selection image under a model icon to form one slot of the chain display.
 */
package com.soltarix.android.sections;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class ChainSlotView extends RelativeLayout {
    private ImageView icon;
    private ImageView selectIcon;

    public ChainSlotView(Context context) {
        super(context);
        // Added first, so it is drawn beneath the icon that is added next.
        selectIcon = new ImageView(getContext());
        // Both images share this 80 by 81 pixel box, pushed 1 pixel down, so they overlap exactly.
        LayoutParams lp = new LayoutParams(80, 81);
        lp.setMargins(0, 1, 0, 0);
        selectIcon.setLayoutParams(lp);
        addView(selectIcon);
        icon = new ImageView(getContext());
        icon.setLayoutParams(lp);
        addView(icon);
    }

    public ImageView getIcon() { return icon; }
    public ImageView getSelectIcon() { return selectIcon; }

    /**
     * Sets the same image that setSelector sets, so whichever of the two runs last is the one
     * shown.
     */
    public void setDragSelector(int resId) { selectIcon.setImageResource(resId); }
    public void setIconResource(int resId) { icon.setImageResource(resId); }
    public void setSelector(int resId) { selectIcon.setImageResource(resId); }

}
