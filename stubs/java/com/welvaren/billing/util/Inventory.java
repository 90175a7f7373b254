/* Stand-in for the billing helper's Inventory (see IabHelper), not the real one: the purchases owned. */
package com.welvaren.billing.util;

import java.util.ArrayList;
import java.util.List;

public class Inventory {
    private final List<Purchase> purchases = new ArrayList<Purchase>();

    public List<Purchase> getAllPurchases() {
        return new ArrayList<Purchase>(purchases);
    }
}
