/*
 * Panel for effect 36, with no knobs or background. initViews asks StoreManager whether the item
 * that AppHelpers.labelOf gives for 36 is affordable, sets the unavailable overlay from the answer
 * and wires the order button to StoreLinkListener.
 */
package com.soltarix.android.amplitube.stomp;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.soltarix.android.amplitube.widget.AutoScaleLayout;
import com.soltarix.android.amplitubeuachina.R;
import com.soltarix.android.iap.StoreManager;

public final class EmptyStomp extends BasePanel
{

    public EmptyStomp(LayoutInflater inflater, int slot)
    {
        super(inflater, slot);
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.stomp_empty;
    }

    @Override
    protected final void initViews()
    {
        // The "unavailable" overlay is shown while the store check fails
        boolean flag = !StoreManager.getInstance(context).isAffordable(android.support.v4.app.AppHelpers.labelOf(36));
        unavailableLayout = (AutoScaleLayout)rootView.findViewById(R.id.stomp_unavailable);
        // A passing check removes the overlay from the layout.
        unavailableLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
        orderButton = (Button)rootView.findViewById(R.id.btn_order_irig_ua);
        // The listener holds this panel so that it can reach the panel's context when the button
        // is clicked.
        orderButton.setOnClickListener(new StoreLinkListener(this));
    }

    @Override
    public final int getEffectId()
    {
        return 36;
    }

    /**
     * Empty because this panel loads no background image.
     */
    @Override
    public final void releaseBackground()
    {
    }

    private Button orderButton;
    private AutoScaleLayout unavailableLayout;
}
