package com.zallaria.digimob.digi;

import android.content.Context;

import java.util.List;

/**
 * Adapter for the wallet's deductions (the "minu" list of tabs). Its rows are Addwalletadapter's: an entry with
 * status "5" shows as a debit.
 */
public class Minuswalletadapter extends Addwalletadapter {

    public Minuswalletadapter(Context context, int layoutResourceId, List<walletadd> items) {
        super(context, layoutResourceId, items);
    }
}
