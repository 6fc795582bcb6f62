/*
 * Hands a finished local search to the activity's showInquiryResult, passing the loader's refresh
 * flag as firstPage.
 */
package com.bellerio.activity;

import java.util.List;

class ShowInquiryResultRunnable implements Runnable {

    final LoadInquiryDataRunnable loader;
    final List list;

    ShowInquiryResultRunnable(LoadInquiryDataRunnable loader, List list) {
        this.loader = loader;
        this.list = list;
    }

    @Override
    public void run() {
        loader.owner.showInquiryResult(loader.refresh, list);
    }
}
