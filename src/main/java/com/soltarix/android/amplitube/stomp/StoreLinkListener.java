/*
 * Opens a fixed web address with an ACTION_VIEW intent when the empty panel's order button is
 * clicked.
 */
package com.soltarix.android.amplitube.stomp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class StoreLinkListener implements View.OnClickListener {
    private EmptyStomp stomp;

    StoreLinkListener(EmptyStomp stomp) {
        this.stomp = stomp;
    }

    @Override
    public final void onClick(View view) {
        // Starts the intent from the panel's context; the system chooses which app handles the
        // URI.
        stomp.context.startActivity(new Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https:///shop.example/remote_apps_interactions/router.php?R=SHOPPIN&A=com.example.amplitube&V=1.0&D=asdf")));
    }
}
