/*
 * Interface with no methods; BasePanel only stores the delegate passed to setDelegate.
 */
package com.soltarix.android.amplitube.stomp;

public abstract interface PanelDelegate
{
}
