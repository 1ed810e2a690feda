/* Stand-in: a Samsung IAP SDK purchased item, with the same fields as a store item (see ItemVo). */
package com.sec.android.iap.lib.vo;

public class InboxVo extends ItemVo {
}
