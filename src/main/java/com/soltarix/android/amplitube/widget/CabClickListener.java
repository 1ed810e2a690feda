package com.soltarix.android.amplitube.widget;

import android.view.View;

final class CabClickListener implements View.OnClickListener {

    private Cab cab;

    CabClickListener(Cab cab) {
        this.cab = cab;
    }

    public final void onClick(View view) {
        // Sends the next available cab id. Without a delegate the click is ignored.
        if (cab.delegate != null)
            cab.delegate.onValueChanged(cab, Cab.getNextCabId(cab));
    }

}
